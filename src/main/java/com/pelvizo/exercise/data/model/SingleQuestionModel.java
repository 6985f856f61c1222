/*
 * Holds one question parsed from JSON and, through DataSupport, persists it together with its
 * option, reference-answer and user-answer beans as LitePal rows. type selects the form: choice
 * questions use option, answer and result, while case questions also use answers and results.
 * result and isCollect hold the user's state and have setters, as do the three lists; the
 * remaining fields are read-only.
 */
package com.pelvizo.exercise.data.model;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * 一道题。Also a LitePal table: rows are matched by the column itemid, and the option, answer and
 * result beans by parentid (the itemid of their question) and k.
 */
public class SingleQuestionModel extends DataSupport {

    private int id;//题目id（反馈、练习答案使用）
    private int itemid;//题目条目id（收藏、本地存储使用）
    private int type;//1单选，2多选，3案例
    /**
     * Text such as "3"; AnswerModel and CaseAnswerModel take sort as an int, so it must be parsed
     * when building them.
     */
    private String sort;//题号，从1开始
    private String question;//题干
    private String imgUrl;//题目图片
    private String answer;//正确答案，如"AC"
    private String analysis;//解析
    private String result;//用户答案，未答为""
    private int isCollect;//1已收藏，0未收藏
    private List<OptionBean> option;//选项
    private List<AnswersBean> answers;//案例题各小问的参考答案
    private List<ResultsBean> results;//案例题各小问的用户回答

    public int getId() {
        return id;
    }

    public int getItemid() {
        return itemid;
    }

    public int getType() {
        return type;
    }

    public String getSort() {
        return sort;
    }

    public String getQuestion() {
        return question;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public List<OptionBean> getOption() {
        return option;
    }

    public void setOption(List<OptionBean> option) {
        this.option = option;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * 选项，如 k="A"，v="选项内容"
     */
    public static class OptionBean extends DataSupport {

        /**
         * Private with no accessor; LitePal reads and writes it by reflection, so a query on
         * parentid equal to a question's itemid finds that question's options.
         */
        private int parentid;//所属题目的itemid
        private String k;
        private String v;

        public String getK() {
            return k;
        }

        public String getV() {
            return v;
        }
    }

    /**
     * 案例题一个小问的参考答案
     */
    public static class AnswersBean extends DataSupport {

        /**
         * Linked by parentid like the options, but carries no k, unlike the other two beans.
         */
        private int parentid;//所属题目的itemid
        private String v;

        public String getV() {
            return v;
        }
    }

    /**
     * 案例题一个小问的用户回答
     */
    public static class ResultsBean extends DataSupport {

        private int parentid;//所属题目的itemid
        /**
         * Example: a result with k "A" answers the entry whose option k is "A".
         */
        private String k;//对应选项的k
        private String v;

        public String getV() {
            return v;
        }

        /**
         * Only v is settable, so an edited answer is written into the existing bean rather than
         * replacing it.
         */
        public void setV(String v) {
            this.v = v;
        }
    }
}
