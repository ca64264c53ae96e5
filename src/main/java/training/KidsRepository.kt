package training

import javax.inject.Inject

/**
 * Kids content repository. Its injection sites (BaseSectionListPresenter) hold it without calling
 * any member yet.
 */
class KidsRepository @Inject constructor()
