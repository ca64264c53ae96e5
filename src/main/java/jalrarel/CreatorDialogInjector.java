/*
 * Stores the given AiToolsUtil directly in ZendaRioBottomSheet's aiToolsUtil field.
 */
package jalrarel;

import dagger.MembersInjector;

public abstract class CreatorDialogInjector implements MembersInjector {
    public static void injectZendaRio(ZendaRioBottomSheet instance, AiToolsUtil aiToolsUtil) {
        instance.aiToolsUtil = aiToolsUtil;
    }
}
