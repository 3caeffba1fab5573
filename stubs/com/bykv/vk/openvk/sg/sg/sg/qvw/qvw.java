// Stand-in for an obfuscated Pangle (com.bykv.vk.openvk) SDK type, used only as a parameter type by
// app.download.DownloadItem.
package com.bykv.vk.openvk.sg.sg.sg.qvw;

public class qvw {
}
