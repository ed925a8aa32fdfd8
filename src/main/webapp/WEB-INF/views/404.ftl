<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>404</title></head>
<body>
<h1>404 页面不存在</h1>
<p>${ex!}</p>
</body>
</html>
