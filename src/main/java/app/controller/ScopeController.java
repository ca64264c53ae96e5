/*
 * Pairs access to an ImagePickerViewModel scope with a close operation.
 */
package app.controller;

import jalrarel.ImagePickerViewModel;

public interface ScopeController {

    void close();

    ImagePickerViewModel getScope();
}
