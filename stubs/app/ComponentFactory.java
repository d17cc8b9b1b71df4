// Stand-in for the ad SDK, which no registry serves: makes ad components by type. Type 8 is the
// list wrapper, type 7 a rewarded video that "plays" at once when shown.
package app;

import android.app.Activity;
import android.content.Context;

public class ComponentFactory {
    public AdManager create(final Context context, int type) {
        switch (type) {
            case 8:
                return new ComponentBases.AdapterPage(context) {
                    @Override
                    public Request createAdapterModel() {
                        return new Request(adapter);
                    }
                };
            case 7:
                return new ComponentBases.TabPage(context) {
                    @Override
                    public ComponentBases.ProfileBase createTabModel() {
                        return new RewardedVideo(context, listener);
                    }
                };
            default:
                throw new IllegalArgumentException("No component of type " + type);
        }
    }

    static class RewardedVideo extends ComponentBases.ProfileBase {
        private boolean ready;

        RewardedVideo(Context context, StopCallback host) {
            super(context, host);
        }

        @Override
        public int getType() {
            return 7;
        }

        @Override
        public void load() {
            ready = true;
            try {
                host.onLoaded(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show(Activity activity) {
            ready = false;
            try {
                host.onOpened(this);
                host.onCompleted(this);
                host.onClosed(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
