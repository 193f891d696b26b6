package com.gallador.fishingvideo.common.event;

/**
 * 事件接口
 *
 */
public interface IEvent {
}
