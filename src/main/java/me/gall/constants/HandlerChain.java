/*
 * Holds PathMover handlers in a list linked through their next fields, and each dispatch renders
 * only the first unfinished one. If all are finished or the list is empty, unhandled turns true,
 * and nothing here clears it.
 */
package me.gall.constants;

import com.game.graphics.Canvas;

/**
 * 链式事件处理器
 */
public class HandlerChain {
    private PathMover head;
    private boolean unhandled = false;

    public void append(PathMover handler) {
        if (head == null) {
            head = handler;
        } else {
            PathMover node = head;
            while (node.next != null) node = node.next;
            node.next = handler;
        }
    }

    public void dispatch(Canvas g) {
        PathMover node = head;
        while (node != null) {
            if (node.isFinished()) {
                node = node.next;
                continue;
            }
            node.render(g);
            return;
        }
        unhandled = true;
    }

    public boolean isUnhandled() {
        return unhandled;
    }
}
