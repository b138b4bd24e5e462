package app.ads;

import android.util.Pair;
import app.ads2.ChatMessageAdapter;
import app.ads2.Contact;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import app.filters.AdapterFilter;
import app.gallery.ItemClickCallback;
import app.gallery.SavedImagesFragment;
import app.gallery.SavedVideosFragment;
import app.gallery.StatusImagesFragment;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.sF;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.ixberel.tools.AppExtraApp;
import com.ixberel.tools.AppMain;
import com.ixberel.tools.StatusSave.StatusSaveFullImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

/* Imports of the library glue left out below:
import app.accessibility.ViewCommand;
import app.actionbar.ToolbarBarController;
import app.activityresult.ResultCallback;
import app.activityresult.ResultData;
import app.animatable.AnimatableValue;
import app.api.ApiFailure;
import app.billing.Product;
import app.cache.PatternCacheHolder;
import app.callback.ValueCallback;
import app.dismiss.DismissListener;
import app.emoji.Emoji;
import app.emojipicker.EmojiListener;
import app.emojiview.EmojiPanel;
import app.frames.Keyframe;
import app.inject.ValueProvider;
import app.keyframe.InterpolatedKeyframeAnimation;
import app.keyframe.KeyframeAnimation;
import app.keyframe.SimpleKeyframeAnimation;
import app.lru.LruMap;
import app.mediation.NativeAdCallback;
import app.menu.MenuModeCallback;
import app.menu.MenuModel;
import app.menu.MenuPresenterCallback;
import app.menu.SubMenuModel;
import app.menuhost.MenuProviderEntry;
import app.pager.PageChangeListener;
import app.results.ResultInfo;
import app.tasks.PendingTask;
import app.tasks.TaskContinuation;
import app.textwatch.EditTextHelper;
import app.valuesource.KeyframeSource;
import app.viewcompat.InsetsListener;
import app.viewcompat.ViewCompatHelper;
import app.viewcompat.WindowInsetsData;
import app.widget.MenuItemListener;
import app.widget.OverflowMenuPresenter;
import app.workdata.DataBuilder;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.android.gms.internal.play_billing.o_2;
*/

public class ContextDelegate implements RecyclerRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, PurchasesResponseListener, ItemClickCallback, ListUpdateCallback {
    public final int type;
    public Object target;


    public ContextDelegate() {
        this.type = 23;
    }

    /* Left out: WorkManager Data, EmojiCompat EditText helper and libphonenumber RegexCache glue.
    public ContextDelegate(DataBuilder p1) {
        this.type = 1;
        this.target = Collections.unmodifiableMap(new HashMap(p1.values));
    }

    public ContextDelegate(EditText editText) {
        this.type = 2;
        android.support.v4.media.session.a_2.e(editText, "editText cannot be null");
        this.target = new EditTextHelper(editText);
    }

    public ContextDelegate(int p1) {
        this.type = 28;
        PatternCacheHolder cacheHolder = new PatternCacheHolder(18, (byte) 0);
        cacheHolder.capacity = p1;
        cacheHolder.map = new LruMap(cacheHolder, p1 * 4 / 3 + 1);
        this.target = cacheHolder;
    }
    */

    public ContextDelegate(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /* Left out: libphonenumber RegexCache and billing QueryProductDetailsParams glue.
    public Pattern getCachedPattern(String pattern) {
        PatternCacheHolder cacheHolder = (PatternCacheHolder) this.target;
        Pattern pattern2 = null;
        synchronized (cacheHolder) {
            pattern2 = (Pattern) ((LruMap) cacheHolder.map).get(pattern);
        }
        if (pattern2 == null) {
            pattern2 = Pattern.compile(pattern);
            ((PatternCacheHolder) this.target).put(pattern, pattern2);
        }
        return pattern2;
    }


    public void setProductList(ArrayList list) {
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet productTypes = new HashSet();
        Iterator i = list.iterator();
        while (i.hasNext()) {
            Product product = (Product) i.next();
            if (!"play_pass_subs".equals(product.productType)) {
                productTypes.add(product.productType);
            }
        }
        if (productTypes.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        this.target = com.google.android.gms.internal.play_billing.e_2.l(list);
    }
    */

    /* Left out: Audience Network MediaViewListener glue.
    public void onFullscreenBackground(MediaView mediaView) {
    }

    public void onFullscreenForeground(MediaView mediaView) {
    }

    public void onPause(MediaView mediaView) {
    }

    public void onPlay(MediaView mediaView) {
    }

    public void onComplete(MediaView mediaView) {
        NativeAdCallback adCallback = ((FacebookNativeAd) this.target).nativeCallback;
        if (adCallback != null) {
            adCallback.onVideoComplete();
        }
    }

    public void onEnterFullscreen(MediaView mediaView) {
    }

    public void onExitFullscreen(MediaView mediaView) {
    }

    public void onVolumeChange(MediaView mediaView, float volume) {
    }
    */

    /* Left out: CollapsingToolbarLayout window-insets listener (library internals).
    @Override
    public WindowInsetsData applyInsets(View view, WindowInsetsData windowInsets) {
        CollapsingToolbarLayout toolbarLayout = (CollapsingToolbarLayout) this.target;
        WeakHashMap registry = ViewCompatHelper.registry;
        WindowInsetsData newInsets;
        if (toolbarLayout.getFitsSystemWindows()) {
            newInsets = windowInsets;
        } else {
            newInsets = null;
        }
        if (!Objects.equals(toolbarLayout.J, newInsets)) {
            toolbarLayout.J = newInsets;
            toolbarLayout.requestLayout();
        }
        return windowInsets.impl.consumeSystemInsets();
    }
    */

    @Override
    public boolean onQueryTextChange(String str) {
        try {
            ChatMessageAdapter chatAdapter = ((AppMain) this.target).chatAdapter;
            if (chatAdapter != null) {
                new AdapterFilter(chatAdapter, 2).filter(str);
            }
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    public boolean onQueryTextSubmit(String str) {
        try {
            ChatMessageAdapter chatAdapter = ((AppMain) this.target).chatAdapter;
            if (chatAdapter != null) {
                new AdapterFilter(chatAdapter, 2).filter(str);
            }
            return true;
        } catch (Exception unused) {
            return true;
        }
    }

    /* Left out: Toolbar and ActionMenuPresenter menu callbacks, SwipeDismissBehavior accessibility
       command and app set ID continuation (library internals).
    @Override
    public boolean dispatchMenuItem(MenuModel subMenu, MenuItem menuItem) {
        switch (this.type) {
            case 7:
                return false;
            default:
                MenuModeCallback menuCallback = ((Toolbar) this.target).a0;
                return menuCallback != null && menuCallback.dispatchMenuItem(subMenu, menuItem);
        }
    }

    public void onPanelClosed(MenuModel menu) {
        switch (this.type) {
            case 7:
                ToolbarBarController actionBar = (ToolbarBarController) this.target;
                boolean overflowShowing = actionBar.decorToolbar.toolbar.p();
                Window.Callback callback = actionBar.windowCallback;
                if (overflowShowing) {
                    callback.onPanelClosed(108, menu);
                    return;
                } else {
                    if (callback.onPreparePanel(0, null, menu)) {
                        callback.onMenuOpened(108, menu);
                        return;
                    }
                    return;
                }
            default:
                Toolbar toolbar2 = (Toolbar) this.target;
                OverflowMenuPresenter presenter = toolbar2.j.C;
                if (presenter == null || !presenter.isOverflowShowing()) {
                    CopyOnWriteArrayList copyOnWriteArrayList = toolbar2.P_3.menuProviders;
                    Iterator it = copyOnWriteArrayList.iterator();
                    while (it.hasNext()) {
                        ((MenuProviderEntry) it.next()).provider.invalidateMenu();
                    }
                }
                MenuModeCallback menuCallback = toolbar2.a0;
                if (menuCallback != null) {
                    menuCallback.onPanelClosed(menu);
                }
                return;
        }
    }

    public boolean onSubMenuSelected(MenuModel subMenu) {
        OverflowMenuPresenter presenter = (OverflowMenuPresenter) this.target;
        if (subMenu == presenter.menu) {
            return false;
        }
        ((SubMenuModel) subMenu).menuItem.getClass();
        MenuPresenterCallback presenterCallback = presenter.callback;
        if (presenterCallback == null) {
            return false;
        }
        return presenterCallback.onSubMenuSelected(subMenu);
    }

    public void onMenuClosed(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback presenterCallback = ((OverflowMenuPresenter) this.target).callback;
        if (presenterCallback != null) {
            presenterCallback.onMenuClosed(menu, allMenusAreClosing);
        }
    }

    public boolean dismissView(View child) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (!swipeDismissBehavior.s(child)) {
            return false;
        }
        WeakHashMap registry = ViewCompatHelper.registry;
        boolean z = child.getLayoutDirection() == 1;
        int i = swipeDismissBehavior.e;
        child.offsetLeftAndRight((i == 0 && z) || (i == 1 && !z) ? -child.getWidth() : child.getWidth());
        child.setAlpha(0.0f);
        DismissListener dismissListener = swipeDismissBehavior.b;
        if (dismissListener != null) {
            dismissListener.onDismiss(child);
            return true;
        }
        return true;
    }

    @Override
    public Object resolveResult(PendingTask appSetIdInfoTask) {
        ValueCallback infoClient = (ValueCallback) this.target;
        if (!appSetIdInfoTask.isSuccessful() && !appSetIdInfoTask.canceled) {
            Exception e = appSetIdInfoTask.getException();
            if (e instanceof ApiFailure) {
                int statusCode = ((ApiFailure) e).status.statusCode;
                if (statusCode == 43001 || statusCode == 43002 || statusCode == 43003 || statusCode == 17) {
                    return ((ValueCallback) infoClient.delegate).requestTask();
                }
                if (statusCode == 43000) {
                    Exception exception = new Exception("Failed to get app set ID due to an internal error. Please try again later.");
                    PendingTask failedTask = new PendingTask();
                    failedTask.setException(exception);
                    return failedTask;
                }
                if (statusCode == 15) {
                    Exception exception = new Exception("The operation to get app set ID timed out. Please try again later.");
                    PendingTask failedTask = new PendingTask();
                    failedTask.setException(exception);
                    return failedTask;
                }
            }
        }
        return appSetIdInfoTask;
    }
    */

    /* Left out: emoji picker delegate, injected package-name provider and billing proxy activity
       result callback (library internals).
    @Override
    public void insertEmoji(Emoji emoji) {
        EmojiPanel emojiPanel = (EmojiPanel) this.target;
        emojiPanel.onEmojiPicked(emoji, false);
    }

    public Object get() {
        switch (this.type) {
            case 10:
                return this.target;
            default:
                String packageName = ((Context) ((ValueProvider) this.target).get()).getPackageName();
                if (packageName == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return packageName;
        }
    }

    @Override
    public void onBillingResult(Object obj) {
        ResultData resultData = (ResultData) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        proxyBillingActivityV2.getClass();
        Intent intent = resultData.data;
        int b = o_2.b(intent, "ProxyBillingActivityV2").b;
        ResultReceiver resultReceiver = proxyBillingActivityV2.D;
        if (resultReceiver != null) {
            resultReceiver.send(b, intent == null ? null : intent.getExtras());
        }
        int i = resultData.resultCode;
        if (i != -1 || b != 0) {
            o_2.e("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + i + " and billing's responseCode: " + b);
        }
        proxyBillingActivityV2.finish();
    }
    */

    /* Left out: Lottie keyframe glue.
    @Override
    public List getItems() {
        return (List) this.target;
    }

    @Override
    public boolean isSingleItem() {
        List list = (List) this.target;
        return list.size() == 1 && ((Keyframe) list.get(0)).isStatic();
    }
    */

    public void onPageSelected(int position) {
    }

    /* Left out: Lottie keyframe glue.
    @Override
    public KeyframeAnimation createContent() {
        List list = (List) this.target;
        Keyframe keyframe = (Keyframe) list.get(0);
        if (keyframe.isStatic()) {
            return new SimpleKeyframeAnimation(1, list);
        }
        return new InterpolatedKeyframeAnimation(list);
    }
    */

    public void onItemChanged(int position) {
    }

    @Override
    public void onItemOpen(View view, int position) {
        StatusImagesFragment statusImagesFragment = (StatusImagesFragment) this.target;
        if (!statusImagesFragment.selectionMode) {
            ActionMode actionMode = statusImagesFragment.actionMode;
            if (actionMode != null) {
                actionMode.finish();
            }
            try {
                Intent intent = new Intent(statusImagesFragment.requireActivity(), (Class<?>) StatusSaveFullImage.class);
                intent.putExtra("position", position);
                intent.putExtra("path", ((Contact) statusImagesFragment.adapter.stories.get(position)).photoUri);
                intent.putExtra("type", statusImagesFragment.mediaType);
                statusImagesFragment.startActivity(intent, null);
                return;
            } catch (Exception unused) {
                Toast.makeText(statusImagesFragment.requireActivity(), "can' t open please try later", Toast.LENGTH_LONG).show();
                return;
            }
        }
        statusImagesFragment.toggleSelection(position);
    }

    public void onItemSelected(int i) {
        if (this.type == 22) {
            // saved videos: a long press starts the selection
            SavedVideosFragment savedVideosFragment = (SavedVideosFragment) this.target;
            if (!savedVideosFragment.selectionMode) {
                savedVideosFragment.selectedFiles = new ArrayList<>();
                savedVideosFragment.selectionMode = true;
                if (savedVideosFragment.actionMode == null) {
                    savedVideosFragment.actionMode = savedVideosFragment.requireActivity().startActionMode(savedVideosFragment.callback);
                }
            }
            savedVideosFragment.toggleSelection(i);
            return;
        }
        StatusImagesFragment statusImagesFragment = (StatusImagesFragment) this.target;
        if (!statusImagesFragment.selectionMode) {
            statusImagesFragment.selectedBusinessFiles = new ArrayList<>();
            statusImagesFragment.selectionMode = true;
            if (statusImagesFragment.actionMode == null) {
                statusImagesFragment.actionMode = statusImagesFragment.requireActivity().startActionMode(statusImagesFragment.actionCallback);
            }
        }
        statusImagesFragment.toggleSelection(i);
    }

    @Override
    public void onInserted(int positionStart, int itemCount) {
        ((RecyclerView.Adapter) this.target).notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onChanged(int positionStart, int itemCount, Object payload) {
        ((RecyclerView.Adapter) this.target).notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onRemoved(int positionStart, int itemCount) {
        ((RecyclerView.Adapter) this.target).notifyItemRangeRemoved(positionStart, itemCount);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        ((RecyclerView.Adapter) this.target).notifyItemMoved(fromPosition, toPosition);
    }

    public void onProgressChanged(int position, float positionOffset) {
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        Pair bluecheckHelper = (Pair) this.target;
        if (purchases == null || purchases.size() == 0) {
            sF.n(((AppExtraApp) bluecheckHelper.second).prefs, "pref_is_purchase", false);
            return;
        }
        Iterator it = purchases.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                continue;
            }
            sF.n(((AppExtraApp) bluecheckHelper.second).prefs, "pref_is_purchase", true);
            ((AppExtraApp) bluecheckHelper.second).prefs.edit().putString("pref_id_purchase", !TextUtils.isEmpty(purchase.getOrderId()) ? purchase.getOrderId() : null).commit();
            try {
                ((AppExtraApp) bluecheckHelper.second).prefs.edit().putString("pref_type_purchase", String.valueOf(purchase.getProducts())).commit();
            } catch (Exception unused) {
            }
            ((AppExtraApp) bluecheckHelper.second).prefs.edit().putLong("pref_date_purchase", purchase.getPurchaseTime()).commit();
            ((AppExtraApp) bluecheckHelper.second).prefs.edit().putBoolean("pref_autoRenewing_purchase", purchase.isAutoRenewing()).commit();
            if (!purchase.isAcknowledged()) {
                try {
                    String b = purchase.getPurchaseToken();
                    if (b == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(b).build();
                    ((AppExtraApp) bluecheckHelper.second).mbillingManager.acknowledgePurchase(acknowledgeParams, (AcknowledgePurchaseResponseListener) bluecheckHelper.first);
                } catch (Exception unused2) {
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        ((SavedImagesFragment) this.target).loadImages();
    }

    /* Left out: result callback glue.
    @Override
    public void onResult(ResultInfo result) {
        ((AtomicReference) this.target).set(result);
    }
    */
}
