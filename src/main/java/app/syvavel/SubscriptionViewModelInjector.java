/*
 * Sets the SyvaVelRepository field on a SyvaVelViewModel through one static injector.
 */
package app.syvavel;

import dagger.MembersInjector;

public abstract class SubscriptionViewModelInjector implements MembersInjector<SyvaVelViewModel> {
    public static void injectViewModel(SyvaVelViewModel viewModel, SyvaVelRepository repository) {
        viewModel.syvaVelRepository = repository;
    }
}
