/*
 * Serializable record for one department entry, used both by the department picker and by the
 * satisfaction ranking. It carries an avatar path, a name, a person id, a satisfaction score, a
 * count and a display score. The satisfaction score has two readers: one returns it as a percent
 * string and one as a float.
 */
package com.lorromex.aijiyuan._activity._politics._select;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.text.NumberFormat;

/**
 * 选择部门
 */
@ModuleAnnotation("APP")
public class DepartmentInfo implements Serializable {

    private String headPath;
    private String field;
    private String personId;
    private double satisfaction;
    private int totalPol;
    private String showScore;

    public String getField() {
        return field;
    }

    public String getHeadPath() {
        return headPath;
    }

    public String getPersonId() {
        return personId;
    }

    /**
     * Scales the score by 100, formats it with the default locale's NumberFormat, keeps at most
     * the first three characters and appends a percent sign; 0.5 gives "50%" and 1.0 gives "100%".
     */
    public String getSatisfaction() {
        double satisfaction100 = satisfaction * 100;
        String satisfaction = NumberFormat.getInstance().format(satisfaction100);
        satisfaction = String.format("%.3s", satisfaction);
        return satisfaction + "%";
    }

    public float getSatisfactions() {
        // Converts the double to a float by going through its string form.
        return Float.parseFloat(String.valueOf(satisfaction));
    }

    public String getShowScore() {
        return showScore;
    }

    public int getTotalPol() {
        return totalPol;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public void setSatisfaction(double satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setShowScore(String showScore) {
        this.showScore = showScore;
    }

    public void setTotalPol(int totalPol) {
        this.totalPol = totalPol;
    }
}
