/*
 * One group inside a Category, holding a title, an Option record and a list of OptionItem choices
 * with an index marking the selected one.
 */
package app.homeprofile.model;

import java.util.ArrayList;

public class Section {
    private String title;
    private int order;
    private Option option;
    /**
     * setOptions keeps the caller's list reference, so outside edits show here.
     */
    private ArrayList<OptionItem> options;
    /**
     * Starts at -1, outside any list's index range, and setSelectedIndex does no bounds check
     * against options.
     */
    private int selectedIndex = -1;

    public int getOrder() {
        return order;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOption(Option option) {
        this.option = option;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOptions(ArrayList<OptionItem> options) {
        this.options = options;
    }

    public ArrayList<OptionItem> getOptions() {
        return options;
    }

    public Option getOption() {
        return option;
    }

    public String getTitle() {
        return title;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }


}
