/*
 * Manages which voyages an operator is granted, under voyage/reg/optr. list reads the grants
 * through the mapper's listVoyage. grant and clear first call DSDSWebHelper.getFrameOptr(true) and
 * then delegate the change to VoyageRegOptrService.
 */
package cn.obmetia.cas.idsse.dsds.control.voyage;

import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.voyage.VoyageRegOptrService;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegOptrMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("voyage/reg/optr")
@CrossOrigin
public class VoyageRegOptrControl
    extends
    HmeAjaxControl
{

    @Autowired
    private IVoyageRegOptrMapper iOptr;

    @Autowired
    private VoyageRegOptrService sVoyage;

    /**
     * 查询
     * 
     * @return
     */
    @RequestMapping("list.htm")
    public HmeAjax list(int optr_id)
    {
        return new HmeAjax(iOptr.listVoyage(optr_id));
    }

    /**
     * 编辑
     * 
     * @return
     */
    @RequestMapping("grant.htm")
    public HmeAjax edit(int optr_id,
        Integer[] voyage_ids)
    {
        // 检查权限
        DSDSWebHelper.getFrameOptr(true);

        // After saving, the grants are read back with listVoyage, so the response shows what is
        // stored rather than echoing the voyage_ids sent.
        sVoyage.save(optr_id,
            voyage_ids);

        return new HmeAjax(iOptr.listVoyage(optr_id));
    }

    /**
     * 清权限
     * 
     * @return
     */
    @RequestMapping("clear.htm")
    public HmeAjax clear(int optr_id)
    {
        // 检查权限
        DSDSWebHelper.getFrameOptr(true);

        // Clearing is delegated for the given operator id, and the response carries no data.
        sVoyage.clear(optr_id);

        return new HmeAjax();
    }
}
