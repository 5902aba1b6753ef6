<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>文件上传</title>
</head>
<body>
<form method="post" action="${pageContext.request.contextPath}/web/filehandle/upload" enctype="multipart/form-data">
	<input type="file" name="file">
	<input type="submit" value="上传">
</form>
</body>
</html>
