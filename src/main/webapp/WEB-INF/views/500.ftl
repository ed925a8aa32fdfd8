<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>500</title></head>
<body>
<h1>500 出错了</h1>
<p>${ex!}</p>
</body>
</html>
