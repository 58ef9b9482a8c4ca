/*
 * Holds one label and content pair as an accessory with the fixed type code 181, and keeps a
 * static table that maps label keys to Chinese display names. The static block fills the table
 * once, when the class loads. getLabelName then reads the table and hands back the key itself when
 * no name is found. The label field stores the raw key, so callers turn it into a display name
 * through getLabelName.
 */
package com.vallenix.android.business.question.data.accessory;

import java.util.HashMap;

public class LabelContentAccessory extends Accessory {

    // 标签 -> 展示名称
    public static HashMap<String, String> LABLE_MAPS = new HashMap<String, String>();

    // 翻译
    public static final String LABEL_TRANSLATE = "translate";
    // 扩展
    public static final String LABEL_EXPAND = "expand";
    // 解读
    public static final String LABEL_EXPLAIN = "explain";
    // 速解
    public static final String LABEL_QUICK_SOLUTION = "quickSolution";
    // 秒杀计
    public static final String LABEL_TRICK = "trick";
    // 答题思路
    public static final String LABEL_THOUGHT = "thought";
    // 答题过程
    public static final String LABEL_PROCESS = "process";
    // 参考答案
    public static final String LABEL_REFERENCE = "reference";
    // 答题演示
    public static final String LABEL_DEMONSTRATE = "demonstrate";
    // 材料解读
    public static final String LABEL_MATERIAL_EXPLAIN = "materialExplain";
    // 听力原文
    public static final String LABEL_TRANSCRIPT = "transcript";

    // 文件链接
    public static final String LABEL_WJLJ = "wjlj";
    // 考察能力
    public static final String LABEL_KCNL = "kcnl";
    // 粉笔审题
    public static final String LABEL_STZD = "stzd";
    // 粉笔思维
    public static final String LABEL_SWDT = "swdt";
    // 粉笔示例
    public static final String LABEL_SFDT = "sfdt";
    // 答题亮点
    public static final String LABEL_DTLD = "dtld";
    // 深度解读
    public static final String LABEL_SDJD = "sdjd";
    // 金句积累
    public static final String LABEL_JJJL = "jjjl";
    // 实例总结
    public static final String LABEL_SLZJ = "slzj";
    // 知识迁移
    public static final String LABEL_ZSQY = "zsqy";
    // 拓展引申
    public static final String LABEL_TZYS = "tzys";

    // 相关试卷
    public static final String LABEL_XGZT = "xgzt";

    static {
        // Runs once when the class loads, before any static method of the class can run, so the
        // table is full by the first getLabelName call; each key is one of the LABEL_* constants
        // above.
        LABLE_MAPS.put(LABEL_TRANSLATE, "翻译");
        LABLE_MAPS.put(LABEL_EXPAND, "扩展");
        LABLE_MAPS.put(LABEL_EXPLAIN, "解读");
        LABLE_MAPS.put(LABEL_QUICK_SOLUTION, "速解");
        LABLE_MAPS.put(LABEL_TRICK, "秒杀计");
        LABLE_MAPS.put(LABEL_THOUGHT, "答题思路");
        LABLE_MAPS.put(LABEL_PROCESS, "答题过程");
        LABLE_MAPS.put(LABEL_REFERENCE, "参考答案");
        LABLE_MAPS.put(LABEL_DEMONSTRATE, "答题演示");
        LABLE_MAPS.put(LABEL_MATERIAL_EXPLAIN, "材料解读");
        LABLE_MAPS.put(LABEL_TRANSCRIPT, "听力原文");
        LABLE_MAPS.put(LABEL_WJLJ, "文件链接");
        LABLE_MAPS.put(LABEL_KCNL, "考察能力");
        LABLE_MAPS.put(LABEL_STZD, "粉笔审题");
        LABLE_MAPS.put(LABEL_SWDT, "粉笔思维");
        LABLE_MAPS.put(LABEL_SFDT, "粉笔示例");
        LABLE_MAPS.put(LABEL_DTLD, "答题亮点");
        LABLE_MAPS.put(LABEL_SDJD, "深度解读");
        LABLE_MAPS.put(LABEL_JJJL, "金句积累");
        LABLE_MAPS.put(LABEL_SLZJ, "实例总结");
        LABLE_MAPS.put(LABEL_ZSQY, "知识迁移");
        LABLE_MAPS.put(LABEL_TZYS, "拓展引申");
        LABLE_MAPS.put(LABEL_XGZT, "相关试卷");
    }

    /**
     * Resolves a key to its display name: "trick" gives "秒杀计", while an unlisted key such as "foo"
     * comes back unchanged, so the result is never null for a non-null key.
     */
    public static String getLabelName(String label) {
        // containsKey is checked first because HashMap.get returns null for a missing key; this
        // way an unknown key falls back to the raw text instead of null, and a null label (never
        // put in the table) is returned as null.
        if (!LABLE_MAPS.containsKey(label)) {
            return label;
        }
        return LABLE_MAPS.get(label);
    }

    /**
     * The value getType returns for every instance, whatever its label or content.
     */
    public static final int TYPE = 181;

    /**
     * Stores the raw key, such as "thought", and not the display name; pass it to getLabelName to
     * get the text shown to users.
     */
    private String label;
    private String content;

    /**
     * Leaves label and content null until the setters are called.
     */
    public LabelContentAccessory() {
    }

    public LabelContentAccessory(String label, String content) {
        this.label = label;
        this.content = content;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getType() {
        return TYPE;
    }
}
