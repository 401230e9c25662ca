package com.drariren.doctor.model.inspect;

import com.alibaba.fastjson.JSON;
import com.lib.utils.SPManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Form row of the herbal prescription usage screen: 丸剂类型, a radio row that carries its own options.
 * The options are the pill-type dictionary that the prescription screens cache in SPManager under
 * {@link #DICT_KEY} (see OperaManager.getGrassData). type is the given dictionary name in lower
 * case ("GRASS_PILLLL_TYPE" becomes "grass_pillll_type"), the key the binder checks before it
 * stores the chosen value.
 */
public class GrassPilllType {
    /** The key under which the pill-type dictionary is cached. */
    public static final String DICT_KEY = "GRASS_PILLll_TYPE";

    private String title;
    private String type;
    private List<DictBean> list = new ArrayList<>();

    public GrassPilllType() {
    }

    public GrassPilllType(String title, String dictType) {
        this.title = title;
        this.type = dictType == null ? "" : dictType.toLowerCase(Locale.ROOT);
        String cached = SPManager.sGetString(DICT_KEY);
        List<DictBean> options = null;
        try {
            options = JSON.parseArray(cached, DictBean.class);
        } catch (RuntimeException e) {
            // an unreadable cache leaves the row without options
        }
        if (options != null) {
            list = options;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DictBean> getList() {
        return list;
    }

    public void setList(List<DictBean> list) {
        this.list = list;
    }
}
