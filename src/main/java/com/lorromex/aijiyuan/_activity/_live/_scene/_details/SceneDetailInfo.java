/*
 * Holds the scene detail that SceneDetailPresenter receives inside a BaseResponse and passes to
 * SceneDetailsActivity. The main seat sets the first video and the share action. seatList and the
 * main seat's liveId feed the live and chat tabs, and jumpUrl and remark are used when sharing. It
 * is Serializable, with plain getters and setters and no checks, so any field is null when the
 * response leaves it out.
 */
package com.lorromex.aijiyuan._activity._live._scene._details;

import com.lorromex.aijiyuan._activity._live._scene._details._scenelive.SceneLiveItem;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("APP")
public class SceneDetailInfo implements Serializable {

    /**
     * jumpUrl : string
     * mainSeat : {"cdnKey":"string","seatName":"string","seatId":"string","iosUrl":"string","appName":"string","liveId":"string","coverUrl":"string","suffix":"string","androidUrl":"string","playback":"string","liveCode":"string"}
     * remark : string
     * seatList : [{"cdnKey":"string","seatName":"string","seatId":"string","iosUrl":"string","appName":"string","liveId":"string","coverUrl":"string","suffix":"string","androidUrl":"string","playback":"string","liveCode":"string"}]
     * title : string
     */

    private String jumpUrl;
    /**
     * Read without a null check by showDetail and by the share click, so the activity relies on
     * every loaded detail carrying a main seat.
     */
    private SceneSeat mainSeat;
    private String remark;
    private String title;
    private List<SceneLiveItem> processList;
    /**
     * showDetail builds the tabs only when this list is non-empty; an empty list leaves the pager
     * with no adapter and no pages.
     */
    private List<SceneSeat> seatList;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public SceneSeat getMainSeat() {
        return mainSeat;
    }

    public void setMainSeat(SceneSeat mainSeat) {
        this.mainSeat = mainSeat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SceneLiveItem> getProcessList() {
        return processList;
    }

    public void setProcessList(List<SceneLiveItem> processList) {
        this.processList = processList;
    }

    public List<SceneSeat> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<SceneSeat> seatList) {
        this.seatList = seatList;
    }

}
