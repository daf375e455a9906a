/*
 * Root of the update server's XML reply: a state string plus an inline list of "upgrades" entries
 * parsed as UpdateInfo. UpdateModel treats state "upgrade" as an available update and uses only
 * the first entry.
 */
package com.zalritix.videoplus.client.update;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Service", strict = false)
public class XMLService {

    @Element(name = "state")
    public String state;

    @ElementList(entry = "upgrades", inline = true, required = true)
    public List<UpdateInfo> updateInfos;

}
