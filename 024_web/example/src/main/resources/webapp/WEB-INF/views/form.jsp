<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<body>
<h1>Join</h1>
<form method="post" action="join">
  Name <input name="name"> Age <input name="age" value="20">
  <label><input type="checkbox" name="hobbies" value="chess">chess</label>
  <label><input type="checkbox" name="hobbies" value="go">go</label>
  <button>Join</button>
  <button type="button" onclick="fetch('hello?' + new URLSearchParams(new FormData(this.form))).then(r => r.text()).then(t => document.getElementById('hello').textContent = t)">Hello (ajax)</button>
</form>
<p id="hello"></p>
<h1>Join with a photo</h1>
<form method="post" action="upload" enctype="multipart/form-data">
  Name <input name="name"> Age <input name="age" value="20"> Photo <input type="file" name="photo">
  <button>Join</button>
</form>
<p><a href="list">Members</a></p>
</body>
</html>
