// Stand-in for Umeng update's UpdateResponse (service not rebuilt here): the newer version's name.
package com.umeng.update;

public class UpdateResponse {
    public String version;
}
