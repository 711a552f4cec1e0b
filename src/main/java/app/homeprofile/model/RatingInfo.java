/*
 * Serializable rating summary holding an id, a weight, a min, a max and an average, all as
 * unchecked ints.
 */
package app.homeprofile.model;

import java.io.Serializable;

public class RatingInfo extends BaseRecord implements Serializable {
    private int id;
    /**
     * weight reads 0 until set.
     */
    private int weight;
    private int min;
    private int max;
    /**
     * average is an int, so a fractional mean cannot be held, and nothing checks that min ≤
     * average ≤ max.
     */
    private int average;

    public void setId(int id) {
        this.id = id;
    }

    public void setAverage(int average) {
        this.average = average;
    }

    public int getAverage() {
        return average;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMax() {
        return max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMin() {
        return min;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeight() {
        return weight;
    }

    public int getId() {
        return id;
    }

}
