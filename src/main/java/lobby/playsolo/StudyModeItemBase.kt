/*
 * Declares an empty abstract base type with no members.
 */
package lobby.playsolo

abstract class StudyModeItemBase
