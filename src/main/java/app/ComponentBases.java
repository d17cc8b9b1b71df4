/*
 * A family of abstract bases. Each Page class extends ContextBase (and through it AdManager) and
 * implements createAd by calling one abstract factory. Subclasses therefore return a specific
 * model type while callers see only an Event. For createAd to compile, every factory return type
 * (ListModel, ProfileBase, Request, BaseModel, ModelBase, ExtendedBase) must be assignable to
 * Event. The model bases below split into ActivityAdView subclasses through BaseModel, an
 * overlay-view base, and a native-ad base that carries extras.
 */
package app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public abstract class ComponentBases {

    /**
     * The nested classes are static and do not extend this outer class, so they do not inherit
     * this default of 0.
     */
    public int getCode() {
        return 0;
    }

    public static abstract class ListPage extends ContextBase {
        protected ListPage(Context context) {
            super(context);
        }

        @Override
        public Event createAd() {
            return createAdapterModel();
        }

        public abstract ListModel createAdapterModel();
    }

    public static abstract class TabPage  extends ContextBase{
        public TabPage(Context context){
            super(context);
        }

        public abstract ProfileBase createTabModel();

        /**
         * Stores the callback in the inherited listener field rather than in a field declared
         * here.
         */
        public void setHost(StopCallback stopCallback){
            this.listener = stopCallback;
        }

        @Override
        public Event createAd() {
            return createTabModel();
        }
    }

    public static abstract class AdapterPage extends ContextBase {
        public AdapterPage(Context context){
            super(context);
        }

        public abstract Request createAdapterModel();

        /**
         * Stays null until setAdapter is called, so subclasses must not assume an adapter exists.
         */
        protected RecyclerView.Adapter adapter;

        public void setAdapter(RecyclerView.Adapter adapter){
            this.adapter = adapter;
        }

        @Override
        public Event createAd() {
            return createAdapterModel();
        }
    }

    public static abstract class PickerPage extends ContextBase {

        public PickerPage(Context context){
            super(context);
        }

        protected StateCallback presenter;

        public abstract Request createPickerModel();

        public void setPresenter(StateCallback callback){
            this.presenter = callback;
        }

        @Override
        public Event createAd() {
            return createPickerModel();
        }
    }

    /**
     * Both createAd and createDetailModel return whatever createNativeMeta produces, calling it
     * again each time. ExtendedBase extends BaseModel, which lets it satisfy the detail factory's
     * return type.
     */
    public static abstract class MetaPage extends ComponentBases.DetailPage {
        public MetaPage(Context context){
            super(context);
        }

        @Override
        public Event createAd() {
            return createNativeMeta();
        }

        @Override
        public BaseModel createDetailModel() {
            return createNativeMeta();
        }

        public abstract ExtendedBase createNativeMeta();
    }

    public static abstract class DetailPage extends ContextBase {
        public DetailPage(Context context){
            super(context);
        }

        public abstract BaseModel createDetailModel();

        @Override
        public Event createAd() {
            return createDetailModel();
        }
    }

    public static abstract class ProfilePage extends ContextBase{

        public ProfilePage(Context context){
            super(context);
        }

        public abstract ModelBase createProfileModel();

        @Override
        public Event createAd() {
            return createProfileModel();
        }
    }

    public static abstract class ContextBase extends AdManager{

        protected ContextBase(Context context){
            super(context);
        }

    }

    public static abstract class ExtendedBase extends BaseModel {
        protected ExtendedBase(Context context) {
            super(context);
        }
    }

    public static abstract class ModelBase extends BaseOverlayView {
        public ModelBase(Context context) {
            super(context);
        }
    }

    public static abstract class ProfileBase extends BaseModel{
        /**
         * Fixed at construction. Unlike TabPage.setHost, it cannot be swapped later.
         */
        protected StopCallback host;

        public ProfileBase(Context context, StopCallback host) {
            super(context);
            this.host = host;
        }
    }

    public static abstract class NativeModel extends NativeAdBase implements Event {

        public NativeModel(Context context) {
            super(context);
        }

        /**
         * Reads the string resource through the inherited context field.
         */
        protected String getInterests() {
            return context.getString(SharedResources.StringIds.interests);
        }

        /**
         * When no provider is registered, each call returns a new empty map, so anything put into
         * that fallback map is not kept between calls.
         */
        public Map<String,String> getExtras() {
            return ExtrasRegistry.provider != null ? ExtrasRegistry.provider.getExtras(this): new HashMap<String, String>();
        }
    }

    public static abstract class BaseModel extends ActivityAdView{
        public BaseModel(Context context) {
            super(context);
        }

    }
}
