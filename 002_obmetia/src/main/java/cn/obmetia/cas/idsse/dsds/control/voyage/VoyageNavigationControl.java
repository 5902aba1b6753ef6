/*
 * Serves HTTP endpoints under voyage/navigation for a voyage's track points, each carrying a
 * longitude, a latitude and a time. Paging and listing read from the navigation mapper, and text
 * uploads are parsed by VoyageNavigationService. mileage feeds every point, sorted by nav_time, to
 * DSDSGeoCalculator and stores the result on the VoyageReg record. total finds the first and last
 * points by their minimum and maximum times, and download writes the points back out as text in
 * the same lon lat time layout. Upload calls DSDSWebHelper.getFrameOptr(true) before reading the
 * file.
 */
package cn.obmetia.cas.idsse.dsds.control.voyage;

import cn.ixvatia.framework.exception.BusinessException;
import cn.ixvatia.framework.frame.control.HmeAjax;
import cn.ixvatia.framework.frame.control.HmeAjaxControl;
import cn.ixvatia.framework.frame.helper.HmeWebHelper;
import cn.ixvatia.framework.helper.io.HmeFileHelper;
import cn.ixvatia.framework.helper.io.HmeMultipartFileHelper;
import cn.ixvatia.framework.helper.lang.HmeStringHelper;
import cn.ixvatia.framework.helper.time.HmeLocalDateHelper;
import cn.ixvatia.framework.jdbc.entity.Pageable;
import cn.ixvatia.framework.jdbc.entity.SqlQuery;
import cn.obmetia.cas.idsse.dsds.helper.DSDSGeoCalculator;
import cn.obmetia.cas.idsse.dsds.helper.DSDSParamHelper;
import cn.obmetia.cas.idsse.dsds.helper.DSDSWebHelper;
import cn.obmetia.cas.idsse.dsds.service.voyage.VoyageNavigationService;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageNavigationMapper;
import cn.obmetia.data.cas.idsse.dsds.mapper.voyage.IVoyageRegMapper;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageNavigation;
import cn.obmetia.data.cas.idsse.dsds.model.voyage.VoyageReg;

import java.io.File;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("voyage/navigation")
@CrossOrigin
public class VoyageNavigationControl
    extends
    HmeAjaxControl
{

    /**
     * Used by mileage to store the computed distance and by download to build the file name from
     * the voyage's name and dates.
     */
    @Autowired
    private IVoyageRegMapper mReg;

    @Autowired
    private IVoyageNavigationMapper mNavigation;

    @Autowired
    private VoyageNavigationService sNav;

    /**
     * 分页
     * 
     * @return
     */
    @RequestMapping("page.htm")
    public HmeAjax page(int voyage_id,
        Integer group,
        Integer limit,
        Integer start,
        String query,
        String order,
        String type)
    {
        // 默认排序
        order = HmeStringHelper.hasValue(order)
            ? order
            : "nav_time";

        // 查询
        Pageable page = mNavigation.navigationWithPage(group,
            start,
            limit,
            query,
            order,
            type,
            voyage_id);

        // A blank order defaults to "nav_time", so pages come back in time order unless the client
        // asks otherwise.
        return new HmeAjax(page);
    }

    /**
     * 查询
     * 
     * @return
     */
    @RequestMapping("list.htm")
    public HmeAjax list(int voyage_id)
    {
        // Returns whatever listNavigation yields for the voyage and passes it the minutes setting
        // from DSDSParamHelper, whereas mileage and download read every row through listByColumn.
        return new HmeAjax(mNavigation.listNavigation(voyage_id,
            DSDSParamHelper.VaoyageNaviagtionTicketMinutes));
    }

    /**
     * 计算航程
     * 
     * @return
     */
    @RequestMapping("mileage.htm")
    public HmeAjax mileage(int voyage_id)
    {
        // 计算里程
        Double value = DSDSGeoCalculator.calcuateVoyage(mNavigation.listByColumn("voyage_id",
            voyage_id,
            "nav_time"));

        // Only a non-null positive result is saved, so a voyage with too few points keeps its
        // stored mileage. intValue truncates the value, so 123.9 is stored as 123.
        if (value != null
            && value > 0d)
        {
            // A fresh VoyageReg carrying only the id and the mileage is passed to update, rather
            // than a record loaded first.
            VoyageReg voyage = new VoyageReg();
            voyage.setTsy_id(voyage_id);
            voyage.setVoyage_mileage(value.intValue());
            mReg.update(voyage);
        }

        return new HmeAjax();
    }

    /**
     * 查询导航记录的起止点
     * 
     * @return
     */
    @RequestMapping("total.htm")
    public HmeAjax total(int voyage_id)
    {
        Map<String, Object> value = mNavigation.totalNavigation(voyage_id);
        Map<String, Object> mapReturn = new HashMap<>();
        // When totalNavigation returns null, the client gets an empty map with no start or end
        // keys.
        if (value == null)
        {
            return new HmeAjax(mapReturn);
        }
        // 起始点
        VoyageNavigation start = mNavigation.list(SqlQuery.create()
            .addCondition("voyage_id",
                voyage_id)
            .addCondition("nav_time",
                value.get("min_time")))
            .get(0);
        // 终止点
        VoyageNavigation end = mNavigation.list(SqlQuery.create()
            .addCondition("voyage_id",
                voyage_id)
            .addCondition("nav_time",
                value.get("max_time")))
            .get(0);
        // Start and end are found by matching nav_time to min_time and max_time exactly. If
        // several points share that time, get(0) takes whichever the query returns first.
        mapReturn.put("start",
            start);
        mapReturn.put("end",
            end);
        return new HmeAjax(mapReturn);
    }

    /**
     * 上传txt
     * 
     * @param file
     *            TXT文件
     * @return
     */
    @CrossOrigin
    @RequestMapping("upload.htm")
    public HmeAjax upload(int voyage_id,
        MultipartFile file)
    {
        // 检查权限
        DSDSWebHelper.getFrameOptr(true);

        // 读文件
        File f = HmeMultipartFileHelper.fromUpload(file);
        // The upload is copied to a temp file, read into lines, and the temp file is deleted
        // before parsing. The service then receives the lines, the original file name and the
        // operator.
        List<String> array = HmeFileHelper.readAsArray(f.getPath());
        f.delete();
        List<VoyageNavigation> list = sNav.uploadNavigation(voyage_id,
            array,
            file.getOriginalFilename(),
            DSDSWebHelper.getFrameOptr(true));
        if (list.size() == 0)
        {
            throw new BusinessException("未找到有效的导航记录(已忽略相同的记录)！");
        }
        // On success the response carries the original file name of the upload.
        return new HmeAjax(file.getOriginalFilename());
    }

    /**
     * 下载txt
     */
    @RequestMapping("download.htm")
    public void download(int voyage_id)
    {
        // 查记录
        VoyageReg voyage = mReg.find(voyage_id);
        List<VoyageNavigation> array = mNavigation.listByColumn("voyage_id",
            voyage_id,
            "nav_time");

        // 数据
        List<String> values = new ArrayList<>();
        // Spaces inside the formatted time are replaced with '-', so the time stays a single field
        // and each line splits on spaces into lon, lat and time.
        for (VoyageNavigation nav : array)
        {
            // txt, 经度+空格+纬度+空格+时间
            values.add(nav.getNav_lon()
                + " "
                + nav.getNav_lat()
                + " "
                + HmeLocalDateHelper.format(nav.getNav_time())
                    .replace(" ",
                        "-"));
        }

        // 输出
        File tmpFile = HmeFileHelper.createTempFile();
        // The lines are written to a temp file, which is then sent to the client under the name
        // built below.
        HmeFileHelper.writeFile(tmpFile,
            values);
        // "MMdd" keeps only month and day, so a voyage running from the 5th to the 12th of March
        // is exported as name_0305-0312.txt.
        DateTimeFormatter ft = DateTimeFormatter.ofPattern("MMdd");
        HmeWebHelper.downloadFile(tmpFile,
            voyage.getVoyage_name()
                + "_"
                + voyage.getVoyage_start_date()
                    .format(ft)
                + "-"
                + voyage.getVoyage_end_date()
                    .format(ft)
                + ".txt",
            true);
    }
}
