/*
 * Holds one question bank entry as returned by the server: id, name, sort order, question count,
 * pass and total points, price, progress, several int flags and two time strings. There is no
 * constructor, so fields stay at 0, 0.0 or null until set; all values are stored exactly as given,
 * with no checks between them.
 */
package com.pelvizo.exercise.data.model;

public class QuestionBankModel {


    /**
     * count : 10
     * passPoints : 60.0
     * questionId : 10023
     * isExam : 1
     * sort : 3
     * questionName : 特种设备安全管理（A证）
     * merchantid : 10000
     * price : 0.0
     * totalPoints : 100.0
     * factorB : 0
     * questionType : 1
     * factorE : 0
     * status : 0
     * progress : 0.0
     */

    private long count;
    /**
     * With the sample values, 60.0 pass points out of 100.0 total; nothing here checks that
     * passPoints stays at or below totalPoints.
     */
    private double passPoints;
    private int questionId;
    /**
     * An int flag with sample value 1; left unset it stays 0.
     */
    private int isExam;
    private int sort;
    private String questionName;
    /**
     * Not in the sample above; kept as a raw string with no date parsing, like endTime.
     */
    private String stateTime;
    private int merchantid;
    private double price;
    private double totalPoints;
    private int factorB;
    private String endTime;
    private int questionType;
    private int factorE;
    /**
     * An int code with sample value 0, stored without any check on its range.
     */
    private int status;
    /**
     * A double with sample value 0.0; no range such as 0 to 1 or 0 to 100 is enforced here.
     */
    private double progress;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public double getPassPoints() {
        return passPoints;
    }

    public void setPassPoints(double passPoints) {
        this.passPoints = passPoints;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getIsExam() {
        return isExam;
    }

    public void setIsExam(int isExam) {
        this.isExam = isExam;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getStateTime() {
        return stateTime;
    }

    public void setStateTime(String stateTime) {
        this.stateTime = stateTime;
    }

    public int getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(int merchantid) {
        this.merchantid = merchantid;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(double totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getFactorB() {
        return factorB;
    }

    public void setFactorB(int factorB) {
        this.factorB = factorB;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public int getFactorE() {
        return factorE;
    }

    public void setFactorE(int factorE) {
        this.factorE = factorE;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }
}
