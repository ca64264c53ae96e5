/*
 * Screen callbacks: host activity access, finish2, and showing error or message text.
 */
package errors;

import androidx.fragment.app.FragmentActivity;

public interface FragmentView {
    FragmentActivity getActivity();

    void finish2();

    void showError(String error);

    void showMessage(String message);
}
