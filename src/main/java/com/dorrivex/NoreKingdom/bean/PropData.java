package com.dorrivex.NoreKingdom.bean;

import java.io.Serializable;

/**
 * Description: 道具详情jsonBean
 */
public class PropData implements Serializable {
    /**
     * Serializable for passing between screens; price and gold are strings, so callers parse them.
     */
    public String storepropid;//道具ID
    public String name;//道具名称
    public String image;//道具图片
    public String describe;//道具描述
    public String gold;
    public String price;//道具价值
}
