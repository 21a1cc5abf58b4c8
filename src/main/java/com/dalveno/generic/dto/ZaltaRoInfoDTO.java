/*
 * Groups the three per-day lists of a month's plan so they travel together in
 * ZaltaRoListV2ResponseData.content and in plans built on the device. The lists are independent of
 * each other: an entry ties to a day only by its own tourDate text, and any list is null when it
 * was never set.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * A month's tour plan: the routes, accompany entries and start/end points of every day.
 */
public class ZaltaRoInfoDTO {
    private List<ZaltaRoDTO> zaltaRoList;
    private List<ZaltaRoAccompanyWithDTO> accompanyWithList;
    private List<ZaltaRoStartEndPointDTO> startEndPointList;

    public List<ZaltaRoDTO> getZaltaRoList() {
        return zaltaRoList;
    }

    public void setZaltaRoList(List<ZaltaRoDTO> zaltaRoList) {
        this.zaltaRoList = zaltaRoList;
    }

    public List<ZaltaRoAccompanyWithDTO> getAccompanyWithList() {
        return accompanyWithList;
    }

    public void setAccompanyWithList(List<ZaltaRoAccompanyWithDTO> accompanyWithList) {
        this.accompanyWithList = accompanyWithList;
    }

    public List<ZaltaRoStartEndPointDTO> getStartEndPointList() {
        return startEndPointList;
    }

    public void setStartEndPointList(List<ZaltaRoStartEndPointDTO> startEndPointList) {
        this.startEndPointList = startEndPointList;
    }
}
