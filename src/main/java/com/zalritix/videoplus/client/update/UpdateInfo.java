/*
 * Maps one upgrade entry of the update server's XML reply using Simple XML. strict=false lets
 * unknown content pass. Each field is a required attribute read at path "upgrade", and all values
 * stay strings, so callers compare them as text: isForce against "true", md5 against a hex digest.
 */
package com.zalritix.videoplus.client.update;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "upgrade", strict = false)
public class UpdateInfo {
    /**
     * required=true makes a missing attribute fail the parse, so the check call then ends in
     * onError.
     */
    @Attribute(name = "packageStatus", required = true)
    @Path(value = "upgrade")
    public String packageStatus;
    @Attribute(name = "isForce", required = true)
    @Path(value = "upgrade")
    public String isForce;
    @Attribute(name = "packageType", required = true)
    @Path(value = "upgrade")
    public String packageType;
    @Attribute(name = "packageLocation", required = true)
    @Path(value = "upgrade")
    public String packageLocation;
    @Attribute(name = "versionName", required = true)
    @Path(value = "upgrade")
    public String versionName;
    @Attribute(name = "versionId", required = true)
    @Path(value = "upgrade")
    public String versionId;
    @Attribute(name = "upgradeContent", required = true)
    @Path(value = "upgrade")
    public String upgradeContent;
    /**
     * Expected MD5 of the package; matchesMd5 trims it and compares it to the lowercase hex digest
     * without regard to case.
     */
    @Attribute(name = "md5", required = true)
    @Path(value = "upgrade")
    public String md5;
    @Attribute(name = "platformId", required = true)
    @Path(value = "upgrade")
    public String platformId;
}
