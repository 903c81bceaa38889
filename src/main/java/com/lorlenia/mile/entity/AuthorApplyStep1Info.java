/*
 * Tracks one work in the first application step, holding remote paths and local paths for both its
 * cover and its audio, along with its review status.
 */
package com.lorlenia.mile.entity;

import java.io.File;

public class AuthorApplyStep1Info {
    public String matchProductionId;

    public int status; // 0未审核，1审核通过，2审核拒绝

    public String producionId;

    public String coverPath;

    public String coverFilePath;

    public String songPath;

    public String songFilePath;

    public File songFile;

    public String mins;

    public String size;

    public String bitrate;

    public int type;

    public String producionName;

    public String style;

    /**
     * Only status 1 counts as passed; 0 and 2 both return false.
     */
    public boolean isAuditPass() {
        return 1 == status;
    }
}
