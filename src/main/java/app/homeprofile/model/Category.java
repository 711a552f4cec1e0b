/*
 * Mutable node in a grouped selection tree. A category has a name, code, weight and level, a
 * parent link, and a list of Section objects, each holding its own choices.
 */
package app.homeprofile.model;

import java.util.ArrayList;

public class Category {
    /**
     * Starts at -1 rather than 0, so an unset parent can be told apart from a parent whose id is
     * 0.
     */
    private int parentId = -1;
    private int weight;
    private String code;
    private String name;
    private int level;
    /**
     * setSections keeps the caller's list reference, so later edits to that list show here.
     */
    private ArrayList<Section> sections;
    /**
     * Starts at -1, which no list index can equal, and no bounds check is made on set.
     */
    private int selectedIndex = -1;

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setSections(ArrayList<Section> sections) {
        this.sections = sections;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ArrayList<Section> getSections() {
        return sections;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }


}
