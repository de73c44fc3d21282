package com.welnevel.videodownloader.unlicensed;

import com.welnevel.videodownloader.ProxyService;

/**
 * ProxyService from another package, for ProxyServiceTest: ProxyService loads the proxy as
 * "<its package>.lib.Proxy", which this package lacks, so the proxy cannot be loaded.
 */
public class ProxyServiceTestService extends ProxyService {
}
