/*
 * Serializable holder for one installed package's attributes, filled in by
 * SwmcInstallerHelper.getComponentAttribute, which leaves it unset on lookup failure.
 */
package com.renbevex;

import java.io.Serializable;

public class ComponentInfo implements Serializable {
    private static final long serialVersionUID = 628714579180402963L;
    public String id;
    public String name;
    public String version;
    public String description;
    public String installedPathName;
    public String partNumber;
}
