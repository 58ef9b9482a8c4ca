package com.vallenix.android.business.question.data.accessory;

/** The law texts a solution cites, the main ones and the related ones; the law page shows them. */
public class LawAccessory extends Accessory {
    private Law[] primary;
    private Law[] second;

    public LawAccessory() {
        type = LAW_TYPE;
    }

    public Law[] getPrimary() {
        return primary;
    }

    public Law[] getSecond() {
        return second;
    }

    /** One law text: its name and content. */
    public static class Law extends com.vallenix.android.common.data.BaseData {
        private int id;
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
