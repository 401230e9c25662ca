/*
 * Holds one score and the number of evaluations with it, both ints that read 0 until set; a row
 * with score -1 carries the count over all scores.
 */
package com.drariren.doctor.model;

import java.io.Serializable;

/**
 * Count of evaluations per score (score -1 means all).
 */
public class GroupScoreBean implements Serializable {
    private int score;
    private int number;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
