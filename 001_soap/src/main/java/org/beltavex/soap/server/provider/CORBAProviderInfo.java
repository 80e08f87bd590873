package org.beltavex.soap.server.provider;

/**
 * Information a CORBA provider needs to access a remote CORBA server.
 */
public class CORBAProviderInfo {

    //服务名
    private String serviceName; 
    //桥接器类型CORBA
    private String providerType;
    //接口池服务URL
    private String repositoryURL;
    //名字服务URL
    private String homeFinderURL;
    //在名字服务中注册的CORBA对象名称
    private String componentName;
    //Home接口名称
    private String homeInterfaceName;
    //构件接口名称
    private String interfaceName;
    //刻面接口名称
    private String facetInterfaceNames;

    /**
     * Set service name.
     *
     * @param vServiceName is the service name.
     */
    public void SetServiceName(String vServiceName) {
        // An empty name only prints a warning to stderr; the value is still stored. A null
        // argument throws NullPointerException from length(). Every setter in this class follows
        // the same pattern.
        if (vServiceName.length() == 0) {
            System.err.println("————出现错误，服务名字为空！————");
        }
        serviceName = vServiceName;
    }

    /**
     * Get service name.
     *
     * @return the service name.
     */
    public String GetServiceName() {
        // May return null if the setter was never called; nothing enforces that the fields are
        // set.
        return serviceName;
    }

    /**
     * Set provider type.
     *
     * @param vproviderType is the provider type.
     */
    public void SetProviderType(String vproviderType) {
        // No check that the type is actually CORBA; any non-empty string is accepted silently.
        if (vproviderType.length() == 0) {
            System.err.println("————出现错误，桥接器类型为空！————");
        }
        providerType = vproviderType;
    }

    /**
     * Get provider type.
     *
     * @return the provider type.
     */
    public String GetProviderType() {
        return providerType;
    }

    /**
     * Set repository URL.
     *
     * @param vrepositoryURL is the repository URL.
     */
    public void SetRepositoryURL(String vrepositoryURL) {
        // URLs are not parsed or validated here; only emptiness is checked.
        if (vrepositoryURL.length() == 0) {
            System.err.println("————出现错误，接口池服务URL为空！————");
        }
        repositoryURL = vrepositoryURL;
    }

    /**
     * Get repository URL.
     *
     * @return the repository URL.
     */
    public String GetRepositoryURL() {
        return repositoryURL;
    }

    /**
     * Set CORBA component name.
     *
     * @param vcomponentName is the component name.
     */
    public void SetComponentName(String vcomponentName) {
        if (vcomponentName.length() == 0) {
            System.err.println("————出现错误，在名字服务中注册的CORBA对象名为空！————");
        }
        componentName = vcomponentName;
    }

    /**
     * Get component name.
     *
     * @return the CORBA component name.
     */
    public String GetComponentName() {
        return componentName;
    }

    /**
     * Set home finder URL.
     *
     * @param vhomeFinderURL is the home finder URL.
     */
    public void SetHomeFinderURL(String vhomeFinderURL) {
        if (vhomeFinderURL.length() == 0) {
            System.err.println("————出现错误，名字服务URL为空！————");
        }
        homeFinderURL = vhomeFinderURL;
    }

    /**
     * Get home finder URL
     *
     * @return the home finder URL.
     */
    public String GetHomeFinderURL() {
        return homeFinderURL;
    }

    /**
     * Set Home Interface name.
     *
     * @param vHomeInterfaceName is the Home interface name.
     */
    public void SetHomeInterfaceName(String vHomeInterfaceName) {
        if (vHomeInterfaceName.length() == 0) {
            System.err.println("————出现错误，Home接口名为空！————");
        }
        homeInterfaceName = vHomeInterfaceName;
    }

    /**
     * Get Home Interface name.
     *
     * @return the Home Interface name.
     */
    public String GetHomeInterfaceName() {
        return homeInterfaceName;
    }

    /**
     * Set interface name.
     *
     * @param vinterfaceName is the interface name.
     */
    public void SetInterfaceName(String vinterfaceName) {
        if (vinterfaceName.length() == 0) {
            System.err.println("————出现错误，构件接口名为空！————");
        }
        interfaceName = vinterfaceName;
    }

    /**
     * Get interface name.
     *
     * @return the interface name.
     */
    public String GetInterfaceName() {
        return interfaceName;
    }

    /**
     * Set the facet interface names.
     *
     * @param vfacetInterfaceNames is the facet interface names.
     */
    public void SetFacetInterfaceNames(String vfacetInterfaceNames) {
        // All facet names are kept in one String and are not split or checked here.
        if (vfacetInterfaceNames.length() == 0) {
            System.err.println("————出现错误，刻面接口名为空！————");
        }
        facetInterfaceNames = vfacetInterfaceNames;
    }

    /**
     * Get the facet interface names.
     *
     * @return the facet interface names.
     */
    public String GetFacetInterfaceNames() {
        return facetInterfaceNames;
    }
}
