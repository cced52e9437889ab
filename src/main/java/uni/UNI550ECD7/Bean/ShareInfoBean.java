/*
 * Holds a reply about a shared item: an int status code, a message string and a nested DataBean
 * with the item's details. Each field is set and read only through its plain getter and setter,
 * with no checks. Values stay at Java defaults (0, 0.0 or null) until set. The outer bean holds at
 * most one DataBean, and getData returns null until setData is called.
 */
package uni.UNI550ECD7.Bean;

public class ShareInfoBean {

    private int code;
    private String message;
    /**
     * Null until setData is called, so a caller chaining into it, such as getData().getName(),
     * must handle the unset case first.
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
     * Static nested, so it can be built without an outer ShareInfoBean, and it keeps no link back
     * to the envelope that holds it.
     */
    public static class DataBean {

        private int Id;
        private int Type;
        private String Name;
        private String SemesterName;
        private String GradeName;
        private int VideoCount;
        /**
         * Topics and TopicCount are two independent ints, and no setter here keeps them in step,
         * so each must be set on its own.
         */
        private int Topics;
        private String ShareUser;
        private String Url;
        private String Image;
        /**
         * Held as a double, so a price such as 0.1 is stored as a binary approximation, and
         * formatting it for display is left to the code that reads this bean.
         */
        private double Price;
        private int TopicCount;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSemesterName() {
            return SemesterName;
        }

        public void setSemesterName(String SemesterName) {
            this.SemesterName = SemesterName;
        }

        public String getGradeName() {
            return GradeName;
        }

        public void setGradeName(String GradeName) {
            this.GradeName = GradeName;
        }

        public int getVideoCount() {
            return VideoCount;
        }

        public void setVideoCount(int VideoCount) {
            this.VideoCount = VideoCount;
        }

        public int getTopics() {
            return Topics;
        }

        public void setTopics(int Topics) {
            this.Topics = Topics;
        }

        public String getShareUser() {
            return ShareUser;
        }

        public void setShareUser(String ShareUser) {
            this.ShareUser = ShareUser;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public double getPrice() {
            return Price;
        }

        public void setPrice(double Price) {
            this.Price = Price;
        }

        public int getTopicCount() {
            return TopicCount;
        }

        public void setTopicCount(int TopicCount) {
            this.TopicCount = TopicCount;
        }
    }
}
