// Stand-in for the FancyShowCaseView library's FancyShowCaseQueue: shows its showcases one after
// another, each after the previous one is tapped away.
package me.toptas.fancyshowcase;

import java.util.LinkedList;
import java.util.Queue;

public class FancyShowCaseQueue {
    private final Queue<FancyShowCaseView> mQueue = new LinkedList<>();

    public FancyShowCaseQueue add(FancyShowCaseView showCaseView) {
        mQueue.add(showCaseView);
        return this;
    }

    public void show() {
        FancyShowCaseView next = mQueue.poll();
        if (next != null) {
            next.show(this::show);
        }
    }
}
