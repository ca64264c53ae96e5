/*
 * Package-private abstract subtype of CommonSkinData that declares no members.
 */
package io.files;

abstract class FilesInternal extends CommonSkinData
{

}
