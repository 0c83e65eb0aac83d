package menu;

/** An entry of a player menu was chosen. */
public interface OnMenuItemListener {
    void onMenuItemSelected(int position, Object item);
}
