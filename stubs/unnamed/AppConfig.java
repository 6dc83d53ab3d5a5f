// Stand-in for the bundled ad SDK's app configuration, which this build does not have: the builder
// keeps the values it is given and build() returns them as one config. Nothing else reads them.
package unnamed;

public class AppConfig {
    public String appKey, title, text, secondaryTitle;
    public int icon, secondaryIcon;
    public Class<?> mainActivity;

    public static class Builder {
        private final AppConfig config = new AppConfig();

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setTitle(String title) {
            config.title = title;
            return this;
        }

        public Builder setText(String text) {
            config.text = text;
            return this;
        }

        public Builder setIcon(int icon) {
            config.icon = icon;
            return this;
        }

        public Builder setMainActivity(Class<?> mainActivity) {
            config.mainActivity = mainActivity;
            return this;
        }

        public Builder setSecondaryTitle(String secondaryTitle) {
            config.secondaryTitle = secondaryTitle;
            return this;
        }

        public Builder setSecondaryIcon(int secondaryIcon) {
            config.secondaryIcon = secondaryIcon;
            return this;
        }

        public AppConfig build() {
            return config;
        }
    }
}
