/*
 * Holds the program host list that Gson fills from the "program_host" key. The list stays null
 * when the key is absent, and the setter replaces it wholesale.
 */
package cn.pritanor.android.retrofit.response.restful;

import cn.pritanor.android.retrofit.response.restful.bean.ProgramHost;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 节目主持
 */
public class ProgramHostResponse {

    @SerializedName("program_host")
    private ArrayList<ProgramHost> programHostList;

    public ArrayList<ProgramHost> getProgramHostList() {
        return programHostList;
    }

    public void setProgramHostList(ArrayList<ProgramHost> programHostList) {
        this.programHostList = programHostList;
    }

}
