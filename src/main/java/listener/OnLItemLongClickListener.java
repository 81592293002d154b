package listener;

/**
 * Row long-click listener type of LAdapter. LAdapter takes it in setOnLItemLongClickListener but
 * calls nothing on it, so it declares no method.
 */
public interface OnLItemLongClickListener {
}
