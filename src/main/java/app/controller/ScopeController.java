package app.controller;

import imagepicker.ImagePickerViewModel;

/**
 * Pairs a close call with access to the ImagePickerViewModel returned by getScope.
 */
public interface ScopeController {

    void close();

    ImagePickerViewModel getScope();
}
