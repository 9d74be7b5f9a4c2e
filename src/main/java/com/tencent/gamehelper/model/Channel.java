/*
 * Plain record of one channel; being Serializable lets it be put into a fragment argument Bundle.
 */
package com.tencent.gamehelper.model;

import java.io.Serializable;

/**
 * An information channel, handed to InformationFragment as the "channel" argument.
 */
public class Channel implements Serializable {
    public int gameId;
    public String channelName;
    public long channelId;
    public String type;
    public boolean cache;
    public int buttonType;
}
