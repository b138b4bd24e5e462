/*
 * Holds one row of the country list. It finds the row's views once, then styles them from the
 * picker's dialog settings: text color, ripple background and typeface.
 */
package app.ui.handlers;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;

import recycler.RecyclerHolder;

public final class CountryViewHolder extends RecyclerHolder {
    public final CountryAdapter adapter;
    public final TextView codeView;
    public final LinearLayout contentLayout;
    public final View dividerView;
    public final ImageView flagView;
    public final TextView nameView;
    public final RelativeLayout root;

    public CountryViewHolder(CountryAdapter countryAdapter, View view) {
        super(view);
        this.adapter = countryAdapter;
        this.root = (RelativeLayout) view;
        this.nameView = (TextView) view.findViewById(2131298647);
        this.codeView = (TextView) view.findViewById(2131298646);
        this.flagView = (ImageView) view.findViewById(2131297341);
        this.contentLayout = (LinearLayout) view.findViewById(2131297384);
        this.dividerView = view.findViewById(2131298477);
        // A color of 0 counts as unset and leaves the layout's own colors. Otherwise the name,
        // code and divider all take that color.
        int dialogTextColor = countryAdapter.picker.getDialogTextColor();
        CountryCodePicker countryCodePicker = countryAdapter.picker;
        if (dialogTextColor != 0) {
            this.nameView.setTextColor(countryCodePicker.getDialogTextColor());
            this.codeView.setTextColor(countryCodePicker.getDialogTextColor());
            this.dividerView.setBackgroundColor(countryCodePicker.getDialogTextColor());
        }
        if (countryCodePicker.getCcpDialogRippleEnable()) {
            TypedValue typedValue = new TypedValue();
            countryAdapter.context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            int resourceId = typedValue.resourceId;
            // The resolved attribute's resource id is used when it is non-zero; otherwise the
            // constructor falls back to typedValue.data.
            if (resourceId != 0) {
                this.root.setBackgroundResource(resourceId);
            } else {
                this.root.setBackgroundResource(typedValue.data);
            }
        }
        try {
            if (countryCodePicker.getDialogTypeFace() != null) {
                // -99 means no explicit typeface style.
                if (countryCodePicker.getDialogTypeFaceStyle() != -99) {
                    this.codeView.setTypeface(countryCodePicker.getDialogTypeFace(), countryCodePicker.getDialogTypeFaceStyle());
                    this.nameView.setTypeface(countryCodePicker.getDialogTypeFace(), countryCodePicker.getDialogTypeFaceStyle());
                    // With a style applied, the constructor ends here and skips the plain
                    // setTypeface calls below.
                    return;
                }
                this.codeView.setTypeface(countryCodePicker.getDialogTypeFace());
                this.nameView.setTypeface(countryCodePicker.getDialogTypeFace());
            }
        } catch (Exception e) {
            // A failing typeface is only logged, so the holder is still built with the colors and
            // background already set.
            e.printStackTrace();
        }
    }
}
