/*
 * Holds one stored server's connection settings, traffic counters and display data as plain fields
 * with getters and setters. The VPN service reads the host, ports, password, cipher settings,
 * route and per-app options when it starts a connection. ConfigFormatter turns several of these
 * fields into the ss-local config. Boolean fields are boxed and may be null; the service treats
 * null as false. The no-argument constructor applies the field defaults. The all-fields
 * constructor assigns every argument as given, so a null argument replaces the default: localPort,
 * for example, stays null instead of 1080.
 */
package com.cydanex.ssrclient.database;

/**
 * A stored server (greenDAO entity of the PROFILE table, see ProfileDao). A new Profile gets the
 * defaults the callers rely on: local SOCKS port 1080, node 0, order 0, no band use, the default route.
 */
public class Profile {

    /**
     * Row key. Null until the profile is first inserted.
     */
    private Long id;
    private String name;
    /**
     * May be a host name or a numeric address. The VPN service resolves a name before writing the
     * config, and a failed lookup aborts the start.
     */
    private String host;
    /**
     * The local port ss-local listens on. The service polls it for up to 10 seconds to decide
     * whether the daemon started.
     */
    private Integer localPort = 1080;
    /**
     * Written as server_port in the ss-local config.
     */
    private Integer remotePort;
    /**
     * Escaped with ConfigFormatter.encode before it goes into the JSON, so quotes and backslashes
     * are allowed.
     */
    private String password;
    /**
     * Written into the config without escaping.
     */
    private String protocol;
    /**
     * Escaped for JSON, and null is written as an empty string.
     */
    private String protocol_param;
    /**
     * Written into the config without escaping.
     */
    private String obfs;
    /**
     * Escaped for JSON, and null is written as an empty string.
     */
    private String obfs_param;
    /**
     * Written into the config without escaping.
     */
    private String method;
    /**
     * Any value other than the default makes ss-local load "<route>.acl" from the data dir, so
     * that file must exist for the route.
     */
    private String route = app.security.RouteConstants.INSTANCE.getDefaultRoute();
    /**
     * With this true and bypass not true, only the apps in individual use the VPN. With both true,
     * those apps are kept out of it.
     */
    private Boolean proxyApps = false;
    /**
     * Only has an effect together with proxyApps, where it turns the app list from allowed into
     * excluded.
     */
    private Boolean bypass = false;
    /**
     * True adds ss-local's -u option. Null counts as false.
     */
    private Boolean udpdns = false;
    private String url_group;
    private String url;
    private String dns;
    private String china_dns;
    private Boolean ipv6 = false;
    /**
     * Comma-separated package names. Blank entries are skipped, and a name that is not installed
     * is logged and left out of the VPN.
     */
    private String individual = "";
    /**
     * Traffic counters start at 0 for a new profile.
     */
    private Long tx = 0L;
    private Long rx = 0L;
    private Long elapsed;
    /**
     * Set to the moment the object is built, unless a value is passed to the full constructor.
     */
    private java.util.Date date = new java.util.Date();
    /**
     * Defaults to 0, so new profiles share the first order position until one is set.
     */
    private Long userOrder = 0L;
    private Boolean isMethodUnsafe;
    private String flag;
    /**
     * Starts at 0.
     */
    private Float bandUsed = 0f;
    /**
     * Starts at 0 for a new profile.
     */
    private Long nodeId = 0L;
    private Boolean useGost;
    private Integer gostLocalPort;
    private Integer gostServerPort;
    private String gostProtocol;
    private String gostServerIp;
    private String loadNodes;
    private String country;
    private Integer vip;
    private String label;

    public Profile() {
    }

    /**
     * Assigns each argument straight to its field with no defaults or checks, so a null given here
     * stays null.
     */
    public Profile(Long id,
            String name,
            String host,
            Integer localPort,
            Integer remotePort,
            String password,
            String protocol,
            String protocol_param,
            String obfs,
            String obfs_param,
            String method,
            String route,
            Boolean proxyApps,
            Boolean bypass,
            Boolean udpdns,
            String url_group,
            String url,
            String dns,
            String china_dns,
            Boolean ipv6,
            String individual,
            Long tx,
            Long rx,
            Long elapsed,
            java.util.Date date,
            Long userOrder,
            Boolean isMethodUnsafe,
            String flag,
            Float bandUsed,
            Long nodeId,
            Boolean useGost,
            Integer gostLocalPort,
            Integer gostServerPort,
            String gostProtocol,
            String gostServerIp,
            String loadNodes,
            String country,
            Integer vip,
            String label) {
        this.id = id;
        this.name = name;
        this.host = host;
        this.localPort = localPort;
        this.remotePort = remotePort;
        this.password = password;
        this.protocol = protocol;
        this.protocol_param = protocol_param;
        this.obfs = obfs;
        this.obfs_param = obfs_param;
        this.method = method;
        this.route = route;
        this.proxyApps = proxyApps;
        this.bypass = bypass;
        this.udpdns = udpdns;
        this.url_group = url_group;
        this.url = url;
        this.dns = dns;
        this.china_dns = china_dns;
        this.ipv6 = ipv6;
        this.individual = individual;
        this.tx = tx;
        this.rx = rx;
        this.elapsed = elapsed;
        this.date = date;
        this.userOrder = userOrder;
        this.isMethodUnsafe = isMethodUnsafe;
        this.flag = flag;
        this.bandUsed = bandUsed;
        this.nodeId = nodeId;
        this.useGost = useGost;
        this.gostLocalPort = gostLocalPort;
        this.gostServerPort = gostServerPort;
        this.gostProtocol = gostProtocol;
        this.gostServerIp = gostServerIp;
        this.loadNodes = loadNodes;
        this.country = country;
        this.vip = vip;
        this.label = label;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getLocalPort() {
        // May return null on a Profile built through the full constructor with a null port.
        return localPort;
    }

    public void setLocalPort(Integer localPort) {
        // The VPN service both binds ss-local to this port and connects to it, so it must be a
        // free local port.
        this.localPort = localPort;
    }

    public Integer getRemotePort() {
        return remotePort;
    }

    public void setRemotePort(Integer remotePort) {
        // Required before connecting. ConfigFormatter prints it with %d.
        this.remotePort = remotePort;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // Stored as given. Escaping happens only when the config is written.
        this.password = password;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol_param() {
        return protocol_param;
    }

    public void setProtocol_param(String protocol_param) {
        this.protocol_param = protocol_param;
    }

    public String getObfs() {
        return obfs;
    }

    public void setObfs(String obfs) {
        this.obfs = obfs;
    }

    public String getObfs_param() {
        return obfs_param;
    }

    public void setObfs_param(String obfs_param) {
        this.obfs_param = obfs_param;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        // A non-default value must match an acl file name in the data dir, without the ".acl"
        // suffix.
        this.route = route;
    }

    public Boolean getProxyApps() {
        return proxyApps;
    }

    public void setProxyApps(Boolean proxyApps) {
        // Null behaves like false in the VPN service.
        this.proxyApps = proxyApps;
    }

    public Boolean getBypass() {
        return bypass;
    }

    public void setBypass(Boolean bypass) {
        // Null behaves like false in the VPN service.
        this.bypass = bypass;
    }

    public Boolean getUdpdns() {
        return udpdns;
    }

    public void setUdpdns(Boolean udpdns) {
        // Null behaves like false, so ss-local starts without -u.
        this.udpdns = udpdns;
    }

    public String getUrl_group() {
        return url_group;
    }

    public void setUrl_group(String url_group) {
        this.url_group = url_group;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getChina_dns() {
        return china_dns;
    }

    public void setChina_dns(String china_dns) {
        this.china_dns = china_dns;
    }

    public Boolean getIpv6() {
        return ipv6;
    }

    public void setIpv6(Boolean ipv6) {
        this.ipv6 = ipv6;
    }

    public String getIndividual() {
        return individual;
    }

    public void setIndividual(String individual) {
        // Expects a comma list such as "com.a,com.b". A leading space after a comma is kept as
        // part of the name.
        this.individual = individual;
    }

    public Long getTx() {
        return tx;
    }

    public void setTx(Long tx) {
        this.tx = tx;
    }

    public Long getRx() {
        return rx;
    }

    public void setRx(Long rx) {
        this.rx = rx;
    }

    public Long getElapsed() {
        return elapsed;
    }

    public void setElapsed(Long elapsed) {
        this.elapsed = elapsed;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public Long getUserOrder() {
        return userOrder;
    }

    public void setUserOrder(Long userOrder) {
        this.userOrder = userOrder;
    }

    public Boolean getIsMethodUnsafe() {
        return isMethodUnsafe;
    }

    public void setIsMethodUnsafe(Boolean isMethodUnsafe) {
        this.isMethodUnsafe = isMethodUnsafe;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public Float getBandUsed() {
        return bandUsed;
    }

    public void setBandUsed(Float bandUsed) {
        this.bandUsed = bandUsed;
    }

    public Long getNodeId() {
        return nodeId;
    }

    public void setNodeId(Long nodeId) {
        this.nodeId = nodeId;
    }

    public Boolean getUseGost() {
        return useGost;
    }

    public void setUseGost(Boolean useGost) {
        this.useGost = useGost;
    }

    public Integer getGostLocalPort() {
        return gostLocalPort;
    }

    public void setGostLocalPort(Integer gostLocalPort) {
        this.gostLocalPort = gostLocalPort;
    }

    public Integer getGostServerPort() {
        return gostServerPort;
    }

    public void setGostServerPort(Integer gostServerPort) {
        this.gostServerPort = gostServerPort;
    }

    public String getGostProtocol() {
        return gostProtocol;
    }

    public void setGostProtocol(String gostProtocol) {
        this.gostProtocol = gostProtocol;
    }

    public String getGostServerIp() {
        return gostServerIp;
    }

    public void setGostServerIp(String gostServerIp) {
        this.gostServerIp = gostServerIp;
    }

    public String getLoadNodes() {
        return loadNodes;
    }

    public void setLoadNodes(String loadNodes) {
        this.loadNodes = loadNodes;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getVip() {
        return vip;
    }

    public void setVip(Integer vip) {
        this.vip = vip;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
