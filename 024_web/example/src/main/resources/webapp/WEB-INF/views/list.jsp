<%@ page contentType="text/html;charset=UTF-8" import="java.util.List, example.Member" %>
<html>
<body>
<h1>Members</h1>
<ul>
<% for (Member m : (List<Member>) request.getAttribute("members")) { %>
  <li><%= m.getName() %>, <%= m.getAge() %>, hobbies <%= m.getHobbies() %>, photo <%= m.getPhoto() %></li>
<% } %>
</ul>
<p><a href="form">Join</a></p>
</body>
</html>
