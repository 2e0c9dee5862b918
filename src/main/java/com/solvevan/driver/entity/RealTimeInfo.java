/*
 * Carries a driver's live figures, namely rating, order counts, good-rating share, balance and
 * today's income, as values set by the caller, with no calculation in the class.
 */
package com.solvevan.driver.entity;

import java.io.Serializable;

/**
 * @Description: 司机实时信息
 */
public class RealTimeInfo implements Serializable {
    private static final long serialVersionUID = -2231097674674551890L;
    /**
     * An Integer, so a fractional value cannot be held here; any rounding happens before it is
     * set.
     */
    private Integer starAvgNum;//司机评分
    private Integer totalNum;//累计订单
    private Integer todayNum;//当天订单
    /**
     * A String rather than a number, so it arrives already formatted and takes part in no
     * arithmetic here.
     */
    private String goodRating;//好评率
    private Amount cash;//余额
    private Amount todayIncome;//当天收入

    public Integer getStarAvgNum() {
        return starAvgNum;
    }

    public void setStarAvgNum(Integer starAvgNum) {
        this.starAvgNum = starAvgNum;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(Integer totalNum) {
        this.totalNum = totalNum;
    }

    public Integer getTodayNum() {
        return todayNum;
    }

    public void setTodayNum(Integer todayNum) {
        this.todayNum = todayNum;
    }

    public String getGoodRating() {
        return goodRating;
    }

    public void setGoodRating(String goodRating) {
        this.goodRating = goodRating;
    }

    public Amount getCash() {
        return cash;
    }

    public void setCash(Amount cash) {
        this.cash = cash;
    }

    public Amount getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(Amount todayIncome) {
        this.todayIncome = todayIncome;
    }
}
