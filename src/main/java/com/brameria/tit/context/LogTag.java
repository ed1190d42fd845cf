/*
 * A fixed set of tags that groups log output by area.
 */
package com.brameria.tit.context;

public enum LogTag {
   CookieStore,BaseApi,Request,Loading,CatchedException,DataBase,TimePick
}
