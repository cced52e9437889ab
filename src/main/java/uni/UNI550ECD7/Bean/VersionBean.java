/*
 * Holds a reply about client releases: an int code, a message and a DataBean with one group of
 * fields per platform build. Each group has a download address, a version, a content text and a
 * title. The groups cover the Android client, an Android Unity package, iOS, PC and PC x86,
 * followed by creation and last-update times. All values are stored as given through plain
 * accessors, with no parsing or validation, so every String field is null until its setter runs.
 * Comparing any of these versions with the running one to decide on an update is left to the code
 * that reads the bean.
 */
package uni.UNI550ECD7.Bean;

public class VersionBean {
    private int code;
    private String message;
    /**
     * Null until setData is called, and getData returns this same reference as stored.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own, and its five platform groups are
     * independent: filling one leaves the others null.
     */
    public static class DataBean {

        /**
         * Android client group: package address, version, content and title, each read and written
         * separately.
         */
        private String AndroidApkUrl;
        /**
         * Versions are kept as text, so ordering them is up to the caller: String.compareTo places
         * "1.10" before "1.9", because at the third character '1' sorts before '9'.
         */
        private String AndroidClientVersion;
        private String AndroidClientContent;
        private String AndroidClientTitle;
        /**
         * A second Android group for a Unity package, with the same four parts as the client group
         * but its own address and version.
         */
        private String AndroidUnityApkUrl;
        private String AndroidUnityApkVersion;
        private String AndroidUnityApkContent;
        private String AndroidUnityApkTitle;
        /**
         * iOS group, whose address field is named IosPackageUrl instead of following the Url
         * naming of the Android fields.
         */
        private String IosClientVersion;
        private String IosPackageUrl;
        private String IosContent;
        private String IosTitle;
        private String PcClientPackageUrl;
        private String PcClientVersion;
        private String PcContent;
        private String PcTitle;
        /**
         * PC x86 group, whose version accessor is getPcX86Version, without the Client word used in
         * the other PC group.
         */
        private String PcX86ClientPackageUrl;
        private String PcX86Version;
        private String PcX86Content;
        private String PcX86Title;
        /**
         * Both times are plain Strings with no format enforced here, so parsing them into dates is
         * up to the caller.
         */
        private String CreateTime;
        private String LastUpdateTime;

        public String getAndroidApkUrl() {
            return AndroidApkUrl;
        }

        public void setAndroidApkUrl(String AndroidApkUrl) {
            this.AndroidApkUrl = AndroidApkUrl;
        }

        public String getAndroidClientVersion() {
            return AndroidClientVersion;
        }

        public void setAndroidClientVersion(String AndroidClientVersion) {
            this.AndroidClientVersion = AndroidClientVersion;
        }

        public String getAndroidClientContent() {
            return AndroidClientContent;
        }

        public void setAndroidClientContent(String AndroidClientContent) {
            this.AndroidClientContent = AndroidClientContent;
        }

        public String getAndroidClientTitle() {
            return AndroidClientTitle;
        }

        public void setAndroidClientTitle(String AndroidClientTitle) {
            this.AndroidClientTitle = AndroidClientTitle;
        }

        public String getAndroidUnityApkUrl() {
            return AndroidUnityApkUrl;
        }

        public void setAndroidUnityApkUrl(String AndroidUnityApkUrl) {
            this.AndroidUnityApkUrl = AndroidUnityApkUrl;
        }

        public String getAndroidUnityApkVersion() {
            return AndroidUnityApkVersion;
        }

        public void setAndroidUnityApkVersion(String AndroidUnityApkVersion) {
            this.AndroidUnityApkVersion = AndroidUnityApkVersion;
        }

        public String getAndroidUnityApkContent() {
            return AndroidUnityApkContent;
        }

        public void setAndroidUnityApkContent(String AndroidUnityApkContent) {
            this.AndroidUnityApkContent = AndroidUnityApkContent;
        }

        public String getAndroidUnityApkTitle() {
            return AndroidUnityApkTitle;
        }

        public void setAndroidUnityApkTitle(String AndroidUnityApkTitle) {
            this.AndroidUnityApkTitle = AndroidUnityApkTitle;
        }

        public String getIosClientVersion() {
            return IosClientVersion;
        }

        public void setIosClientVersion(String IosClientVersion) {
            this.IosClientVersion = IosClientVersion;
        }

        public String getIosPackageUrl() {
            return IosPackageUrl;
        }

        public void setIosPackageUrl(String IosPackageUrl) {
            this.IosPackageUrl = IosPackageUrl;
        }

        public String getIosContent() {
            return IosContent;
        }

        public void setIosContent(String IosContent) {
            this.IosContent = IosContent;
        }

        public String getIosTitle() {
            return IosTitle;
        }

        public void setIosTitle(String IosTitle) {
            this.IosTitle = IosTitle;
        }

        public String getPcClientPackageUrl() {
            return PcClientPackageUrl;
        }

        public void setPcClientPackageUrl(String PcClientPackageUrl) {
            this.PcClientPackageUrl = PcClientPackageUrl;
        }

        public String getPcContent() {
            return PcContent;
        }

        public void setPcContent(String PcContent) {
            this.PcContent = PcContent;
        }

        public String getPcTitle() {
            return PcTitle;
        }

        public void setPcTitle(String PcTitle) {
            this.PcTitle = PcTitle;
        }

        public String getPcClientVersion() {
            return PcClientVersion;
        }

        public void setPcClientVersion(String PcClientVersion) {
            this.PcClientVersion = PcClientVersion;
        }

        public String getPcX86ClientPackageUrl() {
            return PcX86ClientPackageUrl;
        }

        public void setPcX86ClientPackageUrl(String PcX86ClientPackageUrl) {
            this.PcX86ClientPackageUrl = PcX86ClientPackageUrl;
        }

        public String getPcX86Version() {
            return PcX86Version;
        }

        public void setPcX86Version(String PcX86Version) {
            this.PcX86Version = PcX86Version;
        }

        public String getPcX86Content() {
            return PcX86Content;
        }

        public void setPcX86Content(String PcX86Content) {
            this.PcX86Content = PcX86Content;
        }

        public String getPcX86Title() {
            return PcX86Title;
        }

        public void setPcX86Title(String PcX86Title) {
            this.PcX86Title = PcX86Title;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        /**
         * LastUpdateTime is set independently of CreateTime, and nothing here checks that it is
         * not earlier.
         */
        public String getLastUpdateTime() {
            return LastUpdateTime;
        }

        public void setLastUpdateTime(String LastUpdateTime) {
            this.LastUpdateTime = LastUpdateTime;
        }
    }
}
