package app.family2;

import java.util.List;

/**
 * currentReason and reasonFor return oj.g_2 values.
 */
public interface FeedbackView {
    oj.g_2 currentReason();

    oj.g_2 reasonFor(String str);

    void showLoading();

    void showReasons(List list);
}
