/*
 * Adds nothing to FileProvider; it only supplies a distinct class name.
 */
package cn.ixdania.admobgensdk.toutiao;

import androidx.core.content.FileProvider;

public class ToutiaoFileProvider extends FileProvider {

}
