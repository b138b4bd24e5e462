/*
 * Bundles many small callback roles into one class, with the final kind field choosing what the
 * shared methods return. create() gives an EmptyComponent for kind 6 and a registry-backed
 * component otherwise, and get() gives the shared singleton for kind 14 and a new IndexedProvider
 * otherwise. The typed constructors fix kind at 2, 4 or 16, so only the int constructor can reach
 * 6 or 14. The other methods log profile-install results, send an app-set-id request over a binder
 * transaction, choose between two versions and size a card's shadow padding.
 */
package app.bridge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.util.Log;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.I_2;
import androidx.lifecycle.J_2;

import appset.AppSetClient;
import appset.AppSetCodec;
import appset.AppSetIdCallback;
import appset.AppSetOptions;
import appset.AppSetServiceProxy;

import binding.BindingListener;

import clients.ServiceClient;

import com.google.android.gms.internal.play_billing.z_2;

import compat.CardDelegate;

import components.Checks;
import components.EmptyComponent;
import components.Factory;
import components.Registries;
import components.Registry;
import components.RegistryBacked;

import factory.FactoryDefaults;

import fragments.FragmentStateModel;

import hosts.BindingHost;

import install.DiagnosticCallback;
import install.InstallResultCallback;

import instances.Singletons;

import java.io.Serializable;
import java.util.List;

import mapping.ResultFieldGetter;

import menu.MenuCallback;
import menu.MenuModel;

import modules.SelectionResult;

import org.json.JSONObject;

import providers.IndexedProvider;

import results.Outcome;

import runtime.TypeReference;

import shadows.RoundedBackground;
import shadows.ShadowPadding;

import shape.CornerSize;
import shape.ShapeModel;

import styles.Styleables;

import supply.Supplier;

import tasks.CompletionSource;

import values.ValueSource;

import versions.VersionSource;

import viewmodel.CreationParams;

public final class CalendarItemStyle implements ResultFieldGetter, J_2, Factory, MenuCallback, InstallResultCallback, DiagnosticCallback, ValueSource, BindingListener, Supplier {
    /**
     * Read only by create() and get(); every other method behaves the same for any value.
     */
    public final int kind;

    public CalendarItemStyle(int kind) {
        this.kind = kind;
    }

    public static CalendarItemStyle fromStyleResource(Context context, int styleResId) {
        android.support.v4.media.session.a_2.c("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, Styleables.calendarItem);
        // Attribute indices do not follow Rect order: index 0 becomes left, 2 top, 1 right and 3
        // bottom. Offsets of 4, 8, 12 and 16 at indices 0 to 3 therefore give Rect(4, 12, 8, 16),
        // and a missing offset counts as 0.
        int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
        int dimensionPixelOffset3 = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
        int dimensionPixelOffset4 = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
        Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
        ColorStateList primaryColors = z_2.t(context, obtainStyledAttributes, 4);
        ColorStateList secondaryColors = z_2.t(context, obtainStyledAttributes, 9);
        ColorStateList tertiaryColors = z_2.t(context, obtainStyledAttributes, 7);
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(8, 0);
        ShapeModel shapeModel = ShapeModel.builder(context, obtainStyledAttributes.getResourceId(5, 0), obtainStyledAttributes.getResourceId(6, 0), new CornerSize(0)).build();
        // Recycling must come after the last read, because a TypedArray cannot be used once it is
        // returned to the pool.
        obtainStyledAttributes.recycle();
        return new CalendarItemStyle(primaryColors, secondaryColors, tertiaryColors, dimensionPixelSize, shapeModel, rect);
    }

    @Override
    public Object create() {
        // Kind 6 gives an EmptyComponent. Every other kind, including 2, 4 and 16 from the typed
        // constructors, gets a new RegistryBacked over the default registry on each call.
        switch (this.kind) {
            case 6:
                return new EmptyComponent();
            default:
                Registry registry = Registries.DEFAULT;
                Checks.checkNotNull(registry);
                return new RegistryBacked(registry);
        }
    }

    @Override
    public I_2 b(Class cls) {
        // Ignores the requested class and returns a new FragmentStateModel built with true; n()
        // routes here too.
        return new FragmentStateModel(true);
    }

    @Override
    public void onStateChanged(MenuModel menu, boolean closing) {
    }

    @Override
    public void onResultReceived(int code, Serializable data) {
        String message;
        // Each known code maps to its name. Code 9 and any unlisted code map to an empty string,
        // so code 9 logs an empty debug line.
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                message = "";
                break;
        }
        // Codes 6 to 8 carry the failure cause.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            // For codes 6 to 8, data is cast to Throwable, so any other Serializable passed with
            // these codes throws ClassCastException; null passes the cast.
            Log.e("ProfileInstaller", message, (Throwable) data);
        }
    }

    @Override
    public Object getResultField(Outcome outcome) {
        return outcome.value;
    }

    /**
     * The remote version is asked for first, and a non-zero value sets selection to 1 without
     * querying the local version, so localVersion keeps its starting value. Only a remote value of
     * 0 leads to reading the local one, which gives -1 if it is non-zero. When both are 0,
     * selection is left untouched. For example, remote 0 and local 5 give selection -1 with
     * localVersion 5.
     */
    public SelectionResult resolveDimension(Context context, VersionSource source) {
        SelectionResult result = new SelectionResult();
        if ((result.remoteVersion = source.getRemoteVersion(context, true)) != 0) {
            result.selection = 1;
        } else if ((result.localVersion = source.getLocalVersion(context)) != 0) {
            result.selection = -1;
        }
        return result;
    }

    @Override
    public void bindItems(BindingHost host, List list) {
    }

    @Override
    public void releaseView(BindingHost host) {
        // getClass() is called only for its side effect: a null host throws NullPointerException
        // here.
        host.getClass();
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void requestAppSetId(Object obj, Object obj2) {
        // obj must be an AppSetClient and obj2 a CompletionSource. Any other type fails its cast
        // inside this try and leaves through sneakyThrow as the original ClassCastException.
        try {
            ServiceClient client = (AppSetClient) obj;
            CompletionSource completionSource = (CompletionSource) obj2;
            AppSetServiceProxy service = (AppSetServiceProxy) client.getService();
            AppSetIdCallback callback = new AppSetIdCallback(completionSource);
            Parcel obtain = Parcel.obtain();
            // The interface token is written first so the receiving side can check the descriptor
            // before it reads the rest.
            obtain.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int version = AppSetCodec.version;
            obtain.writeInt(1);
            int headerPosition = android.support.v4.media.session.a_2.C(obtain, 20293);
            android.support.v4.media.session.a_2.G(obtain, headerPosition);
            obtain.writeStrongBinder(callback);
            Parcel obtain2 = Parcel.obtain();
            try {
                // Flags 0 make this a blocking two-way call, and readException rethrows any
                // exception the remote side wrote into the reply.
                service.remote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure, checked RemoteException included, is rethrown unchanged without the
            // interface method declaring it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean shouldIntercept(MenuModel menu) {
        return false;
    }

    public CalendarItemStyle(ColorStateList primaryColors, ColorStateList secondaryColors, ColorStateList tertiaryColors, int dimension, ShapeModel shapeModel, Rect rect) {
        this.kind = 2;
        android.support.v4.media.session.a_2.d(rect.left);
        android.support.v4.media.session.a_2.d(rect.top);
        android.support.v4.media.session.a_2.d(rect.right);
        android.support.v4.media.session.a_2.d(rect.bottom);
    }

    public CalendarItemStyle(AppSetOptions options) {
        this.kind = 4;
    }

    public CalendarItemStyle(JSONObject json) {
        this.kind = 16;
        json.optString("billingPeriod");
        json.optString("priceCurrencyCode");
        json.optString("formattedPrice");
        json.optLong("priceAmountMicros");
        json.optInt("recurrenceMode");
        json.optInt("billingCycleCount");
    }

    @Override
    public Object get() {
        // Kind 14 returns the shared Singletons.INSTANCE. Every other kind gets a new
        // IndexedProvider(1) on each call, so separate calls return distinct objects.
        switch (this.kind) {
            case 14:
                return Singletons.INSTANCE;
            default:
                return new IndexedProvider(1);
        }
    }

    @Override
    public I_2 d(TypeReference type, CreationParams extras) {
        return FactoryDefaults.create(this, type, extras);
    }

    @Override
    public I_2 n(Class cls, CreationParams extras) {
        return b(cls);
    }

    /**
     * The padding argument is stored on the background and then read back below as the elevation
     * for the shadow sizes.
     */
    public void applyCardRadius(CardDelegate delegate, float padding) {
        RoundedBackground background = (RoundedBackground) ((Drawable) delegate.background);
        CardView cardView = (CardView) delegate.cardView;
        boolean useCompatPadding = cardView.getUseCompatPadding();
        boolean preventCornerOverlap = cardView.getPreventCornerOverlap();
        // The background is updated and invalidated only when one of the three values differs, so
        // repeated calls with the same settings cause no redraw.
        if (padding != background.padding || background.insetForPadding != useCompatPadding || background.insetForRadius != preventCornerOverlap) {
            background.padding = padding;
            background.insetForPadding = useCompatPadding;
            background.insetForRadius = preventCornerOverlap;
            background.updateBounds((Rect) null);
            background.invalidateSelf();
        }
        // Without compat padding, all four shadow paddings are set to 0 and the calculation below
        // is skipped.
        if (!cardView.getUseCompatPadding()) {
            delegate.setShadowPadding(0, 0, 0, 0);
            return;
        }
        RoundedBackground currentBackground = (RoundedBackground) ((Drawable) delegate.background);
        float elevation = currentBackground.padding;
        float radius = currentBackground.radius;
        // Fractional results are rounded up, so a horizontal padding of 3.2 becomes 4. Horizontal
        // values go to left and right, vertical values to top and bottom.
        int horizontalPadding = (int) Math.ceil(ShadowPadding.calculateHorizontalPadding(elevation, radius, cardView.getPreventCornerOverlap()));
        int verticalPadding = (int) Math.ceil(ShadowPadding.calculateVerticalPadding(elevation, radius, cardView.getPreventCornerOverlap()));
        delegate.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased and checks nothing, so the original Throwable
        // is thrown as it is. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
